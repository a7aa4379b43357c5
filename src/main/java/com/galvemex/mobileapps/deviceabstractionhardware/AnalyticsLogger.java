/*
 * Implementations receive each event by name, together with its parameter map.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

import java.util.HashMap;

/** Analytics sink for events of the device core; values are strings. */
public abstract class AnalyticsLogger {
    public abstract void logEvent(String event, HashMap<String, String> params);
}
