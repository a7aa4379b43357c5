/*
 * The handle returned by TimerFactory.createTimer; stop ends further ticks.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class Timer {
    public abstract void stop();
}
