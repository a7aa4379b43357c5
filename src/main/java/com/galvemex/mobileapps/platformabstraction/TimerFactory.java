/*
 * Creates a timer that fires after timeoutSeconds, once or repeatedly, and tells the observer each
 * time.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class TimerFactory {
    public abstract Timer createTimer(double timeoutSeconds, boolean repeats, TimerObserver observer);
}
