// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the tap sensitivity of one device.
package com.galvemex.monitoring;

public final class MODeviceTapSensitivityResponse {
    private final String serialNumber;
    private final boolean hasError;
    private final MOTapSensitivity tapSensitivity;

    public MODeviceTapSensitivityResponse(String serialNumber, boolean hasError, MOTapSensitivity tapSensitivity) {
        this.serialNumber = serialNumber;
        this.hasError = hasError;
        this.tapSensitivity = tapSensitivity;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean getHasError() {
        return hasError;
    }

    public MOTapSensitivity getTapSensitivity() {
        return tapSensitivity;
    }

    @Override
    public String toString() {
        return "MODeviceTapSensitivityResponse{" + "serialNumber=" + serialNumber + ", hasError=" + hasError + ", tapSensitivity=" + tapSensitivity + "}";
    }
}
