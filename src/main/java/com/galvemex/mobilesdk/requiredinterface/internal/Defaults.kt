/*
 * Android-log versions of the logger and the analytics logger, and a wrapper that turns a failing
 * info repository into missing items.
 */
package com.galvemex.mobilesdk.requiredinterface.internal

import android.util.Log
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.AnalyticsLogger
import com.galvemex.mobilesdk.requiredinterface.InfoRepository
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.requiredinterface.MessageSeverity

/** Writes the messages to the Android log. */
internal class DefaultLogger : Logger {
    override fun logMessage(severity: MessageSeverity, tag: String, message: String) {
        // The when must cover every MessageSeverity, so a new severity fails to compile until it
        // has a Log priority.
        val priority = when (severity) {
            MessageSeverity.VERBOSE -> Log.VERBOSE
            MessageSeverity.DEBUG -> Log.DEBUG
            MessageSeverity.INFO -> Log.INFO
            MessageSeverity.WARNING -> Log.WARN
            MessageSeverity.ERROR -> Log.ERROR
        }
        Log.println(priority, tag, message)
    }
}

/** Writes the events to the Android log. */
internal class DefaultAnalyticsLogger : AnalyticsLogger {
    override fun logEvent(name: String, params: Map<String, String>) {
        // Logs at info under the class name: the event name followed by the map's toString, for
        // example "Event {payload=...}".
        Log.i(getTAG(), "$name $params")
    }
}

/**
 * Shields the SDK from repositories written for other SDK versions: an item a repository fails
 * to give is logged and taken as missing.
 */
internal class InfoRepositoryForwardCompatibilityDecorator(
    private val logger: Logger,
    private val infoRepository: InfoRepository
) {
    fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?): String? = try {
        infoRepository.getInfoItem(productName, softwareVersion, key, country)
    } catch (e: Exception) {
        logger.error(getTAG(), "Info item $key of $productName $softwareVersion failed: $e")
        null
    }
}
