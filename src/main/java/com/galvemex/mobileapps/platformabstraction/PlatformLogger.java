/*
 * An abstract logger that logs a message at a LogLevel and holds a list of levels to exclude.
 */
package com.galvemex.mobileapps.platformabstraction;

import java.util.ArrayList;

public abstract class PlatformLogger {
    public abstract void setExcludeFilter(ArrayList<LogLevel> filter);

    public abstract ArrayList<LogLevel> getExcludeFilter();

    public abstract void log(LogLevel level, String message);
}
