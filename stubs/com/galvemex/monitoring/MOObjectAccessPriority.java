// Stand-in for a enum of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the priority of an object read.
package com.galvemex.monitoring;

public enum MOObjectAccessPriority {
    BACKGROUND,
    HIGH_PRIORITY,
}
