// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): an implant impedance measurement: state, error and one row of impedances per electrode.
package com.galvemex.monitoring;

public final class MOImplantImpedancesMeasurementResults {
    private final MOImplantMeasurementState implantMeasurementState;
    private final String implantMeasurementError;
    private final java.util.ArrayList<java.util.ArrayList<Integer>> impedances;

    public MOImplantImpedancesMeasurementResults(MOImplantMeasurementState implantMeasurementState, String implantMeasurementError, java.util.ArrayList<java.util.ArrayList<Integer>> impedances) {
        this.implantMeasurementState = implantMeasurementState;
        this.implantMeasurementError = implantMeasurementError;
        this.impedances = impedances;
    }

    public MOImplantMeasurementState getImplantMeasurementState() {
        return implantMeasurementState;
    }

    public String getImplantMeasurementError() {
        return implantMeasurementError;
    }

    public java.util.ArrayList<java.util.ArrayList<Integer>> getImpedances() {
        return impedances;
    }

    @Override
    public String toString() {
        return "MOImplantImpedancesMeasurementResults{" + "implantMeasurementState=" + implantMeasurementState + ", implantMeasurementError=" + implantMeasurementError + ", impedances=" + impedances + "}";
    }
}
