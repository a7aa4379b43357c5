// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the activity log slice of one device.
package com.galvemex.monitoring;

public final class MODeviceActivityLog {
    private final String serialNumber;
    private final MOActivityLog activityLog;

    public MODeviceActivityLog(String serialNumber, MOActivityLog activityLog) {
        this.serialNumber = serialNumber;
        this.activityLog = activityLog;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOActivityLog getActivityLog() {
        return activityLog;
    }

    @Override
    public String toString() {
        return "MODeviceActivityLog{" + "serialNumber=" + serialNumber + ", activityLog=" + activityLog + "}";
    }
}
