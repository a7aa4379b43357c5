/*
 * Routes the LogService levels to Android's logcat, one method per level. It also offers a
 * shorthand for verbose logging under a shared tag and the marker byte of an unwritten shared
 * client data string.
 */
package com.galvemex.firmwareupdate.helpers

import android.util.Log
import com.galvemex.firmwareupdate.LogService

/**
 * The default [LogService]: writes to logcat.
 */
class LogcatLogger : LogService {
    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    override fun v(tag: String, message: String) {
        Log.v(tag, message)
    }
}

/**
 * This tag is separate from the per-class tags, so every caller of v() logs under it.
 */
private const val TAG = "FirmwareUpdate"

/**
 * Logs [message] at verbose level under the firmware update's tag.
 */
internal fun v(logService: LogService, message: String) = logService.v(TAG, message)

/**
 * The byte a string item of the shared client data holds while it has not been written.
 */
internal const val defaultValueForStrings: Byte = -1
