/*
 * Declares a side-dependent feature whose suspending read returns the TMicSignalStatus for one
 * MonitoringDevice, wrapped in a Result.
 */
package com.galvemex.nativemonitoring.services.monitoring.tmicsignalstatus

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.SideDependentFeature

interface TMicSignalStatusFeature : SideDependentFeature {
    public suspend fun read(device: MonitoringDevice): Result<TMicSignalStatus>
}
