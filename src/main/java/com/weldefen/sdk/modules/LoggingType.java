/*
 * Severity levels for log entries, from ERROR down to VERBOSE.
 */
package com.weldefen.sdk.modules;

public enum LoggingType {
    ERROR,
    WARNING,
    INFO,
    VERBOSE
}
