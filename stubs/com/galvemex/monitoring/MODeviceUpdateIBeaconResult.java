// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): an iBeacon update result (the engine sends none).
package com.galvemex.monitoring;

public final class MODeviceUpdateIBeaconResult {
    private final String serialNumber;

    public MODeviceUpdateIBeaconResult(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        return "MODeviceUpdateIBeaconResult{" + "serialNumber=" + serialNumber + "}";
    }
}
