// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the auto-on state.
package com.galvemex.monitoring;

public final class MOAutoonstate {
    private final boolean hasError;
    private final boolean autoOnState;

    public MOAutoonstate(boolean hasError, boolean autoOnState) {
        this.hasError = hasError;
        this.autoOnState = autoOnState;
    }

    public boolean getHasError() {
        return hasError;
    }

    public boolean getAutoOnState() {
        return autoOnState;
    }

    @Override
    public String toString() {
        return "MOAutoonstate{" + "hasError=" + hasError + ", autoOnState=" + autoOnState + "}";
    }
}
