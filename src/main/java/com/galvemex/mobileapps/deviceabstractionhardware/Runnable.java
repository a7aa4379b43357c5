/*
 * This package's own class, not java.lang.Runnable; Executor.execute takes it.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** A piece of work of the device core, run by an Executor. */
public abstract class Runnable {
    public abstract void run();
}
