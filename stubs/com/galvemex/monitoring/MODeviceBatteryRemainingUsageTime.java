// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the remaining usage time of one device.
package com.galvemex.monitoring;

public final class MODeviceBatteryRemainingUsageTime {
    private final String serialNumber;
    private final boolean hasError;
    private final MOBatteryRemainingUsageTime batteryRemainingUsageTime;

    public MODeviceBatteryRemainingUsageTime(String serialNumber, boolean hasError, MOBatteryRemainingUsageTime batteryRemainingUsageTime) {
        this.serialNumber = serialNumber;
        this.hasError = hasError;
        this.batteryRemainingUsageTime = batteryRemainingUsageTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean getHasError() {
        return hasError;
    }

    public MOBatteryRemainingUsageTime getBatteryRemainingUsageTime() {
        return batteryRemainingUsageTime;
    }

    @Override
    public String toString() {
        return "MODeviceBatteryRemainingUsageTime{" + "serialNumber=" + serialNumber + ", hasError=" + hasError + ", batteryRemainingUsageTime=" + batteryRemainingUsageTime + "}";
    }
}
