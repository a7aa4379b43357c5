/*
 * The host receives each event name with parameters that are text only.
 */
package com.galvemex.mobilesdk.requiredinterface

/** Takes the SDK's analytics events with their parameters. */
interface AnalyticsLogger {
    fun logEvent(name: String, params: Map<String, String>)
}
