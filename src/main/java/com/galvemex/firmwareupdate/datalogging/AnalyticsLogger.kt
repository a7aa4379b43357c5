/*
 * A host-supplied sink that receives each analytics payload as JSON text.
 */
package com.galvemex.firmwareupdate.datalogging

/**
 * Sends analytics payloads (data-lake JSON) on; the host app gives it.
 */
interface AnalyticsLogger {
    fun logPayload(payload: String)
}
