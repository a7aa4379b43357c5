// Stand-in for the host's info-database access point; the stand-in engine looks nothing up, so it
// declares no members of libMonitoringJni's djinni binding (the native monitoring engine, not to
// be had).
package com.galvemex.monitoring;

public abstract class MOInfoAccessPoint {
}
