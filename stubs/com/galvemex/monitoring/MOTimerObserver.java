// Stand-in for the observer of an engine timer of libMonitoringJni's djinni binding (the native monitoring engine, not to
// be had).
package com.galvemex.monitoring;

public abstract class MOTimerObserver {
    public abstract void onTick();
}
