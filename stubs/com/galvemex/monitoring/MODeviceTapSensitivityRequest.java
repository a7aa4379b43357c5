// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): a tap sensitivity to write.
package com.galvemex.monitoring;

public final class MODeviceTapSensitivityRequest {
    private final String serialNumber;
    private final MOTapSensitivity tapSensitivity;

    public MODeviceTapSensitivityRequest(String serialNumber, MOTapSensitivity tapSensitivity) {
        this.serialNumber = serialNumber;
        this.tapSensitivity = tapSensitivity;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOTapSensitivity getTapSensitivity() {
        return tapSensitivity;
    }

    @Override
    public String toString() {
        return "MODeviceTapSensitivityRequest{" + "serialNumber=" + serialNumber + ", tapSensitivity=" + tapSensitivity + "}";
    }
}
