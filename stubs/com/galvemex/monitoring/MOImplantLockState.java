// Stand-in for a enum of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the implant lock state.
package com.galvemex.monitoring;

public enum MOImplantLockState {
    UNKNOWN,
    UNLOCKED,
    LOCKED,
    LOCKED_AND_STIMULATING,
    LOCKED_WRONG_IMPLANT,
    LOCKED_SAFETY_FAILURE_CHARGE_DENSITY,
    LOCKED_SAFETY_FAILURE_CHARGE_BALANCE,
    HALTED_AND_LOCKED,
    HALTED_AND_UNLOCKED,
}
