// Stand-in for a enum of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the implant ground.
package com.galvemex.monitoring;

public enum MOImplantGroundType {
    CASE,
    RING,
}
