/*
 * Routes the SDK's log lines to the LogService the host sets, or to Android's Log when none is
 * set.
 */
package com.galvemex.health.logger

import android.util.Log

/**
 * Receives the health SDK's log lines.
 */
interface LogService {
    fun debug(tag: String, message: String)
    fun info(tag: String, message: String)
    fun warning(tag: String, message: String)
    fun error(tag: String, message: String)
}

/**
 * The process-wide log target of the health SDK: the set [LogService], or Android's log when none is
 * set.
 */
object Logger {

    /**
     * Volatile, so a service set on one thread is seen by logging calls on other threads. The
     * private setter means only setLogger changes it.
     */
    @Volatile
    internal var logService: LogService? = null
        private set

    fun setLogger(logService: LogService?) {
        this.logService = logService
    }
}

fun logD(tag: String, message: String) {
    // The safe call yields null only when no service is set. The service's Unit result is
    // non-null, so Log is not called as well.
    Logger.logService?.debug(tag, message) ?: Log.d(tag, message)
}

fun logI(tag: String, message: String) {
    Logger.logService?.info(tag, message) ?: Log.i(tag, message)
}

fun logW(tag: String, message: String) {
    Logger.logService?.warning(tag, message) ?: Log.w(tag, message)
}

fun logE(tag: String, message: String) {
    Logger.logService?.error(tag, message) ?: Log.e(tag, message)
}
