// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): iBeacon content of one device (the engine sends none).
package com.galvemex.monitoring;

public final class MODeviceIBeaconContent {
    private final String serialNumber;

    public MODeviceIBeaconContent(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        return "MODeviceIBeaconContent{" + "serialNumber=" + serialNumber + "}";
    }
}
