/*
 * Three levels, debug, error and verbose, each taking a tag and a message.
 */
package com.galvemex.firmwareupdate

/**
 * Where the firmware update writes its log.
 */
interface LogService {
    fun d(tag: String, message: String)

    fun e(tag: String, message: String)

    fun v(tag: String, message: String)
}
