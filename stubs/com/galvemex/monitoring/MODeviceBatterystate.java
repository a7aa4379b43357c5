// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the battery state of one device.
package com.galvemex.monitoring;

public final class MODeviceBatterystate {
    private final String serialNumber;
    private final MOBatterystate batterystate;

    public MODeviceBatterystate(String serialNumber, MOBatterystate batterystate) {
        this.serialNumber = serialNumber;
        this.batterystate = batterystate;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOBatterystate getBatterystate() {
        return batterystate;
    }

    @Override
    public String toString() {
        return "MODeviceBatterystate{" + "serialNumber=" + serialNumber + ", batterystate=" + batterystate + "}";
    }
}
