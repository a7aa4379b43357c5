/*
 * Turns analytics events with string parameters into Android Bundles and passes them to the Logger
 * set through setLogger. Until a Logger is set, each event is still converted and then dropped.
 */
package com.galvemex.deviceabstraction;

import android.os.Bundle;

import com.galvemex.mobileapps.deviceabstractionhardware.AnalyticsLogger;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsLoggerImpl extends AnalyticsLogger {
    public interface Logger {
        void logEvent(String event, Bundle params);
    }

    private Logger logger;

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    @Override
    public synchronized void logEvent(String event, HashMap<String, String> params) {
        Bundle bundle = new Bundle();

        for (Map.Entry<String, String> e : params.entrySet()) {
            String key = e.getKey();

            // A "_i" suffix is cut off and the value is stored as an int, so "count_i" with "5"
            // becomes int 5 under "count". A value that is not a number makes parseInt throw
            // NumberFormatException, and the whole event is lost.
            if (key.endsWith("_i")) {
                // Key ends in "_i", assume it is supposed to be an integer
                key = key.substring(0, key.length() - 2);
                int intVal = Integer.parseInt(e.getValue());
                bundle.putInt(key, intVal);
            } else {
                // Plain old string
                bundle.putString(key, e.getValue());
            }
        }

        // With no Logger set, the finished bundle is thrown away.
        if (logger != null) {
            logger.logEvent(event, bundle);
        }
    }
}
