/*
 * Maps each remote control log severity to the SDK severity of the same name. The when is
 * exhaustive, so a new severity must be added here.
 */
package com.galvemex.mobilesdk.common.internal

import com.galvemex.mobilesdk.requiredinterface.MessageSeverity
import com.galvemex.remotecontrol.LogSeverity

/** The SDK severity of a remote control log message. */
internal fun LogSeverity.toMessageSeverity(): MessageSeverity = when (this) {
    LogSeverity.DEBUG -> MessageSeverity.DEBUG
    LogSeverity.INFO -> MessageSeverity.INFO
    LogSeverity.WARNING -> MessageSeverity.WARNING
    LogSeverity.ERROR -> MessageSeverity.ERROR
}
