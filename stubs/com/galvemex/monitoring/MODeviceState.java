// Stand-in for a enum of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the connection state the host reports.
package com.galvemex.monitoring;

public enum MODeviceState {
    CONNECTED,
    DISCONNECTED,
}
