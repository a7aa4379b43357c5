/*
 * Log severities, most severe first; PlatformLogger's exclude filter holds a list of these.
 */
package com.galvemex.mobileapps.platformabstraction;

public enum LogLevel {
    ERROR, WARNING, INFO, DEBUGGING, VERBOSE
}
