/*
 * Declares the monitoring features, self test info and T-mic signal status, each exposed as a
 * property.
 */
package com.galvemex.nativemonitoring.services.monitoring

import com.galvemex.nativemonitoring.services.monitoring.selftestinfo.SelfTestInfoFeature
import com.galvemex.nativemonitoring.services.monitoring.tmicsignalstatus.TMicSignalStatusFeature

/** The monitoring features of the component's devices. */
interface MonitoringService {
    val selfTestInfo: SelfTestInfoFeature
    val tMicSignalStatus: TMicSignalStatusFeature
}
