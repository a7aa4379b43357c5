/*
 * Forwards health analytics payloads to the SDK host's analytics logger.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.mobilesdk.requiredinterface.AnalyticsLogger

/** Hands each health data-lake payload to the host's analytics logger as a `HealthData` event. */
internal class HealthAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) :
    com.galvemex.health.analytics.HealthAnalyticsLogger {
    /**
     * Each payload is one event whose single parameter holds the payload string unchanged.
     */
    override fun logPayload(payload: String) = analyticsLogger.logEvent(EVENT, mapOf(PAYLOAD to payload))

    companion object {
        const val EVENT = "HealthData"
        const val PAYLOAD = "payload"
    }
}
