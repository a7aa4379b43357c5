package com.torririx.ore;

import com.torririx.ore.models.LogLevel;

/**
 * a listener that can be registered during {@link Logger} initialization.
 */
public interface LogListener {
    /**
     * it will trigger every time a log is logged.
     *
     * @param tag     name of the tag of log
     * @param logLevel level of the log
     * @param message message of the log
     */
    void onLog(String tag, LogLevel logLevel, String message);
}
