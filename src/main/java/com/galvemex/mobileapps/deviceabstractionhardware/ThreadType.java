/*
 * Returned by Executor.threadType to separate calls made on the main UI thread from others.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Kind of the calling thread. */
public enum ThreadType {
    UNKNOWN, MAIN_UI_THREAD, NOT_MAIN_UI_THREAD
}
