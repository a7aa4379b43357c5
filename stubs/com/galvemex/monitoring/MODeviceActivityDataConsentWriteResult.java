// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the result of a consent write.
package com.galvemex.monitoring;

public final class MODeviceActivityDataConsentWriteResult {
    private final String serialNumber;
    private final boolean error;
    private final String errorMessage;

    public MODeviceActivityDataConsentWriteResult(String serialNumber, boolean error, String errorMessage) {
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
        return "MODeviceActivityDataConsentWriteResult{" + "serialNumber=" + serialNumber + ", error=" + error + ", errorMessage=" + errorMessage + "}";
    }
}
