/*
 * An abstract logger: each call takes a tag and a message, and the method chosen sets the
 * severity, from error down to debug.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Logging service handed to the device core: one method per level. */
public abstract class LogService {
    public abstract void error(String tag, String message);

    public abstract void warning(String tag, String message);

    public abstract void info(String tag, String message);

    public abstract void debug(String tag, String message);
}
