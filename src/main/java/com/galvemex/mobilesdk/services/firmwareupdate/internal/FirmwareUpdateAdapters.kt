/*
 * Bridges the firmware update component's host interfaces to the SDK's. Product info lookups go to
 * the InfoRepositoryWrapper with all arguments unchanged, log calls go to the host logger, and
 * analytics payloads become host analytics events. Each adapter only forwards and keeps no state
 * beyond the object it wraps.
 */
package com.galvemex.mobilesdk.services.firmwareupdate.internal

import com.galvemex.firmwareupdate.InfoAccess
import com.galvemex.firmwareupdate.LogService
import com.galvemex.mobilesdk.requiredinterface.AnalyticsLogger
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.internal.InfoRepositoryWrapper

/** The host's product information, as the firmware update reads it. */
internal class FirmwareUpdateInfoRepositoryAdapter(private val infoRepository: InfoRepositoryWrapper) : InfoAccess {
    override fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?): String? =
        infoRepository.getInfoItem(productName, softwareVersion, key, country)
}

/** The firmware update's log into the host's logger (verbose as debug). */
internal class FirmwareUpdateLogServiceAdapter(private val logger: Logger) : LogService {
    override fun d(tag: String, message: String) = logger.debug(tag, message)

    override fun e(tag: String, message: String) = logger.error(tag, message)

    /**
     * Verbose messages share the debug level with d, so the host log cannot tell the two apart.
     */
    override fun v(tag: String, message: String) = logger.debug(tag, message)
}

/**
 * The firmware update's analytics payloads (data-lake JSON) as events of the host's analytics
 * logger: [EVENT] with the payload under [PAYLOAD].
 */
internal class FirmwareUpdateAnalyticsLoggerAdapter(
    private val analyticsLogger: AnalyticsLogger,
) : com.galvemex.firmwareupdate.datalogging.AnalyticsLogger {
    /**
     * The payload is passed on as one string value without parsing, and every call logs a separate
     * event.
     */
    override fun logPayload(payload: String) = analyticsLogger.logEvent(EVENT, mapOf(PAYLOAD to payload))

    companion object {
        const val EVENT = "FirmwareUpdate"
        const val PAYLOAD = "payload"
    }
}
