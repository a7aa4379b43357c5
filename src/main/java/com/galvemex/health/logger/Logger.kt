package com.galvemex.health.logger

import android.util.Log

/** Receives the health SDK's log lines; the host hands one to the component. */
interface LogService {
    /** [priority] is one of `android.util.Log`'s priorities (DEBUG, INFO, WARN, ERROR). */
    fun log(priority: Int, tag: String, message: String)
}

/** Holds the process-wide [LogService]; without one, log lines are dropped. */
object Logger {
    @Volatile
    private var logService: LogService? = null

    fun setLogger(logService: LogService?) {
        this.logService = logService
    }

    internal fun log(priority: Int, tag: String, message: String) {
        logService?.log(priority, tag, message)
    }
}

fun logD(tag: String, message: String) = Logger.log(Log.DEBUG, tag, message)

fun logI(tag: String, message: String) = Logger.log(Log.INFO, tag, message)

fun logW(tag: String, message: String) = Logger.log(Log.WARN, tag, message)

fun logE(tag: String, message: String) = Logger.log(Log.ERROR, tag, message)
