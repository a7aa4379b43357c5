/*
 * Runnable here is this package's own abstract class, not java.lang.Runnable, and each task is
 * given a name.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Runs work of the device core on a thread of its own and tells the type of the calling thread. */
public abstract class Executor {
    public abstract void execute(String name, Runnable runnable);

    public abstract ThreadType threadType();
}
