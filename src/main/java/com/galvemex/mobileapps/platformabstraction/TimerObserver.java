/*
 * Told at each tick of a timer made by TimerFactory.
 */
package com.galvemex.mobileapps.platformabstraction;

public interface TimerObserver {
    void onTick();
}
