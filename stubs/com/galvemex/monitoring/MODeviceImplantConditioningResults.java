// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the conditioning result of one device.
package com.galvemex.monitoring;

public final class MODeviceImplantConditioningResults {
    private final String serialNumber;
    private final boolean wasCanceled;
    private final MOImplantMeasurementState implantMeasurementState;

    public MODeviceImplantConditioningResults(String serialNumber, boolean wasCanceled, MOImplantMeasurementState implantMeasurementState) {
        this.serialNumber = serialNumber;
        this.wasCanceled = wasCanceled;
        this.implantMeasurementState = implantMeasurementState;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean getWasCanceled() {
        return wasCanceled;
    }

    public MOImplantMeasurementState getImplantMeasurementState() {
        return implantMeasurementState;
    }

    @Override
    public String toString() {
        return "MODeviceImplantConditioningResults{" + "serialNumber=" + serialNumber + ", wasCanceled=" + wasCanceled + ", implantMeasurementState=" + implantMeasurementState + "}";
    }
}
