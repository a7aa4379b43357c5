/*
 * Receives text log entries, each tagged with a LoggingType level; it is set through the
 * controller.
 */
package com.weldefen.sdk.listeners;

import com.weldefen.sdk.modules.LoggingType;

public interface ILoggingListener {
    void logEntry(LoggingType type, String entry);
}
