// Stand-in for a enum of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the quality of a remaining usage time.
package com.galvemex.monitoring;

public enum MORemainingUsageTimeQuality {
    INVALID,
    LOW_PRECISION_ESTIMATE,
    HIGH_PRECISION_ESTIMATE,
}
