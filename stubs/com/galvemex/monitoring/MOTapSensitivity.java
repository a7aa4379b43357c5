// Stand-in for a enum of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): a tap sensitivity.
package com.galvemex.monitoring;

public enum MOTapSensitivity {
    LOW,
    MEDIUM,
    HIGH,
}
