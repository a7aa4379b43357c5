// Stand-in for a enum of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the state of an implant measurement.
package com.galvemex.monitoring;

public enum MOImplantMeasurementState {
    IDLE,
    IMPEDANCE_MEASUREMENT_RUNNING,
    IMPEDANCE_MEASUREMENT_DONE,
    CONDITIONING_RUNNING,
    CONDITIONING_DONE,
    FAILED,
}
