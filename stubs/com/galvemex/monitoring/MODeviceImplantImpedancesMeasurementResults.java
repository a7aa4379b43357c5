// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the impedance measurement of one device.
package com.galvemex.monitoring;

public final class MODeviceImplantImpedancesMeasurementResults {
    private final String serialNumber;
    private final boolean wasCanceled;
    private final MOImplantImpedancesMeasurementResults implantImpedancesMeasurementResults;

    public MODeviceImplantImpedancesMeasurementResults(String serialNumber, boolean wasCanceled, MOImplantImpedancesMeasurementResults implantImpedancesMeasurementResults) {
        this.serialNumber = serialNumber;
        this.wasCanceled = wasCanceled;
        this.implantImpedancesMeasurementResults = implantImpedancesMeasurementResults;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean getWasCanceled() {
        return wasCanceled;
    }

    public MOImplantImpedancesMeasurementResults getImplantImpedancesMeasurementResults() {
        return implantImpedancesMeasurementResults;
    }

    @Override
    public String toString() {
        return "MODeviceImplantImpedancesMeasurementResults{" + "serialNumber=" + serialNumber + ", wasCanceled=" + wasCanceled + ", implantImpedancesMeasurementResults=" + implantImpedancesMeasurementResults + "}";
    }
}
