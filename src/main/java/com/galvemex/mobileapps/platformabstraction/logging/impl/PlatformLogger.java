/*
 * Writes messages to the Android log unless their level is in the exclude filter, tags each one
 * with the current thread id, and prefixes it with the application's package name. The filter
 * starts empty, so every level is logged until setExcludeFilter replaces it.
 */
package com.galvemex.mobileapps.platformabstraction.logging.impl;

import android.app.Application;
import android.util.Log;

import com.galvemex.mobileapps.platformabstraction.LogLevel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PlatformLogger extends com.galvemex.mobileapps.platformabstraction.PlatformLogger {
    private ArrayList<LogLevel> excludeFilter;
    private Application application;

    public PlatformLogger(Application application) {
        this.excludeFilter = new ArrayList<>();
        this.application = application;
    }

    @Override
    public void setExcludeFilter(ArrayList<LogLevel> filter) {
        if (filter == null) {
            throw new IllegalArgumentException("Filter can not be null");
        }

        // The list is kept by reference, so later changes to the caller's list change what gets
        // filtered.
        excludeFilter = filter;
    }

    @Override
    public ArrayList<LogLevel> getExcludeFilter() {
        return excludeFilter;
    }

    @Override
    public void log(LogLevel level, String message) {
        if (!excludeFilter.contains(level)) {
            String tag = getTag();

            // Shorten tag if it exceeds the maximum tag size.
            try {
                // The result is ignored; the call only detects a tag that Android rejects as too
                // long, which it signals with IllegalArgumentException, and such a tag is then cut
                // to 22 characters.
                Log.isLoggable(tag, LogLevelExtensionsKt.toLog(level));
            }catch (IllegalArgumentException ex) {
                if (tag.length() > 23)
                    tag = tag.substring(0, 22);
            }

            String fullMessage = String.format("%1$s %2$s", application.getPackageName(), message);

            switch (level) {
                case VERBOSE: Log.v(tag, fullMessage); break;
                case DEBUGGING: Log.d(tag, fullMessage); break;
                case INFO: Log.i(tag, fullMessage); break;
                case WARNING: Log.w(tag, fullMessage); break;
                case ERROR: Log.e(tag, fullMessage); break;
            }
        }
    }

    private String getTag() {
        int id = android.os.Process.myTid();
        // The id is passed as a string, so MessageFormat adds no digit grouping: thread 12345
        // gives "(thread #12345)" rather than "(thread #12,345)".
        return MessageFormat.format("(thread #{0})", Integer.toString(id));
    }
}
