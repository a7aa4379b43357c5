// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the battery state.
package com.galvemex.monitoring;

public final class MOBatterystate {
    private final boolean hasError;
    private final int percentage;

    public MOBatterystate(boolean hasError, int percentage) {
        this.hasError = hasError;
        this.percentage = percentage;
    }

    public boolean getHasError() {
        return hasError;
    }

    public int getPercentage() {
        return percentage;
    }

    @Override
    public String toString() {
        return "MOBatterystate{" + "hasError=" + hasError + ", percentage=" + percentage + "}";
    }
}
