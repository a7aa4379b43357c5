/*
 * Declares a side-dependent feature whose suspending read returns a device's SelfTestInfo wrapped
 * in a Result.
 */
package com.galvemex.nativemonitoring.services.monitoring.selftestinfo

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.SideDependentFeature

interface SelfTestInfoFeature : SideDependentFeature {
    suspend fun read(device: MonitoringDevice): Result<SelfTestInfo>
}
