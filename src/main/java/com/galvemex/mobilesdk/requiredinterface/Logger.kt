/*
 * The host's log sink has one required method. The four helpers each call logMessage with a fixed
 * severity, so an implementation overrides only logMessage.
 */
package com.galvemex.mobilesdk.requiredinterface

/** Takes the SDK's log messages; the host decides where they go. */
interface Logger {
    fun logMessage(severity: MessageSeverity, tag: String, message: String)

    fun debug(tag: String, message: String) = logMessage(MessageSeverity.DEBUG, tag, message)

    fun info(tag: String, message: String) = logMessage(MessageSeverity.INFO, tag, message)

    fun warning(tag: String, message: String) = logMessage(MessageSeverity.WARNING, tag, message)

    fun error(tag: String, message: String) = logMessage(MessageSeverity.ERROR, tag, message)
}
