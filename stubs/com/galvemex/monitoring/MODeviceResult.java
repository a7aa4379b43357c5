// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the result of a device operation with no data.
package com.galvemex.monitoring;

public final class MODeviceResult {
    private final String serialNumber;
    private final boolean error;
    private final String errorMessage;

    public MODeviceResult(String serialNumber, boolean error, String errorMessage) {
        this.serialNumber = serialNumber;
        this.error = error;
        this.errorMessage = errorMessage;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "MODeviceResult{" + "serialNumber=" + serialNumber + ", error=" + error + ", errorMessage=" + errorMessage + "}";
    }
}
