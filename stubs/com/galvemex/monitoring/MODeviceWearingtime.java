// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the wearing time of one device.
package com.galvemex.monitoring;

public final class MODeviceWearingtime {
    private final String serialNumber;
    private final MOWearingtime wearingtime;

    public MODeviceWearingtime(String serialNumber, MOWearingtime wearingtime) {
        this.serialNumber = serialNumber;
        this.wearingtime = wearingtime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOWearingtime getWearingtime() {
        return wearingtime;
    }

    @Override
    public String toString() {
        return "MODeviceWearingtime{" + "serialNumber=" + serialNumber + ", wearingtime=" + wearingtime + "}";
    }
}
