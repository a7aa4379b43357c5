// Stand-in for a timer the engine runs of libMonitoringJni's djinni binding (the native monitoring engine, not to
// be had).
package com.galvemex.monitoring;

public abstract class MOTimer {
    public abstract void stop();
}
