// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): iBeacon update time of one device (the engine sends none).
package com.galvemex.monitoring;

public final class MODeviceUpdateIBeaconTime {
    private final String serialNumber;

    public MODeviceUpdateIBeaconTime(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        return "MODeviceUpdateIBeaconTime{" + "serialNumber=" + serialNumber + "}";
    }
}
