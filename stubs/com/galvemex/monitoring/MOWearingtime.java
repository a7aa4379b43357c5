// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the wearing time (minutes).
package com.galvemex.monitoring;

public final class MOWearingtime {
    private final boolean hasError;
    private final int wearingTimeMinutes;

    public MOWearingtime(boolean hasError, int wearingTimeMinutes) {
        this.hasError = hasError;
        this.wearingTimeMinutes = wearingTimeMinutes;
    }

    public boolean getHasError() {
        return hasError;
    }

    public int getWearingTimeMinutes() {
        return wearingTimeMinutes;
    }

    @Override
    public String toString() {
        return "MOWearingtime{" + "hasError=" + hasError + ", wearingTimeMinutes=" + wearingTimeMinutes + "}";
    }
}
