// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the remaining usage time (minutes) and its quality.
package com.galvemex.monitoring;

public final class MOBatteryRemainingUsageTime {
    private final int remainingUsageTime;
    private final MORemainingUsageTimeQuality quality;

    public MOBatteryRemainingUsageTime(int remainingUsageTime, MORemainingUsageTimeQuality quality) {
        this.remainingUsageTime = remainingUsageTime;
        this.quality = quality;
    }

    public int getRemainingUsageTime() {
        return remainingUsageTime;
    }

    public MORemainingUsageTimeQuality getQuality() {
        return quality;
    }

    @Override
    public String toString() {
        return "MOBatteryRemainingUsageTime{" + "remainingUsageTime=" + remainingUsageTime + ", quality=" + quality + "}";
    }
}
