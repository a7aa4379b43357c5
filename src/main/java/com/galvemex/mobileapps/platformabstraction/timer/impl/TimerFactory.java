/*
 * Supplies the platform TimerFactory by building this package's java.util.Timer-backed Timer,
 * passing the timeout, repeat flag and observer through unchanged.
 */
package com.galvemex.mobileapps.platformabstraction.timer.impl;

import com.galvemex.mobileapps.platformabstraction.TimerObserver;

public class TimerFactory extends com.galvemex.mobileapps.platformabstraction.TimerFactory {
    @Override
    public com.galvemex.mobileapps.platformabstraction.Timer createTimer(double timeoutSeconds, boolean repeats, TimerObserver observer) {
        return new Timer(timeoutSeconds, repeats, observer);
    }
}
