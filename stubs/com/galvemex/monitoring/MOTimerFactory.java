// Stand-in for the host's timer factory of libMonitoringJni's djinni binding (the native monitoring engine, not to
// be had).
package com.galvemex.monitoring;

public abstract class MOTimerFactory {
    public abstract MOTimer createTimer(double timeoutSeconds, boolean repeats, MOTimerObserver observer);
}
