/*
 * Interfaces the host supplies to the monitoring component: a tagged debug logger, a sink for
 * named analytics events with string parameters, and a string key-value store.
 */
package com.galvemex.nativemonitoring.requiredinterface

interface Logger {
    fun debug(tag: String, message: String)
}

/** Takes the analytics events of the monitoring component. */
interface AnalyticsLogger {
    fun logEvent(name: String, params: Map<String, String>)
}

/** The host's persistent key-value store. */
interface MonitoringKeyValueStorage {
    fun getString(key: String): String?
    fun putString(key: String, value: String?)
}
