// Stand-in for a enum of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the device files the engine reads and writes.
package com.galvemex.monitoring;

public enum MOFileName {
    SHAREDCLIENTDATA,
    FITTINGBLOB,
}
