/*
 * Pairs each android.util.Log priority the logger uses with a lower-case description; fromLevel
 * maps a raw priority back by a linear scan over the five entries.
 */
package com.torririx.ore.models;

import android.util.Log;

/**
 * Level of a log line, one per {@link android.util.Log} priority used by the logger.
 */
public enum LogLevel {
    VERBOSE(Log.VERBOSE, "verbose"),
    DEBUG(Log.DEBUG, "debug"),
    INFO(Log.INFO, "info"),
    /**
     * The description is "warning", so it does not follow the constant name.
     */
    WARN(Log.WARN, "warning"),
    ERROR(Log.ERROR, "error");

    private final int level;
    private final String description;

    LogLevel(int level, String description) {
        this.level = level;
        this.description = description;
    }

    /**
     * @param level an android.util.Log priority
     * @return the matching level, or null for a priority with no entry here
     */
    public static LogLevel fromLevel(int level) {
        for (LogLevel logLevel : values()) {
            if (logLevel.level == level) {
                return logLevel;
            }
        }
        // Log.ASSERT, for one, ends up here.
        return null;
    }

    public String getDescription() {
        return description;
    }
}
