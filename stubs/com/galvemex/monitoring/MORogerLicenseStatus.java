// Stand-in for a enum of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): a Roger licence state.
package com.galvemex.monitoring;

public enum MORogerLicenseStatus {
    NOT_INSTALLED,
    INSTALLED,
    BOOKED,
}
