/*
 * Declares the auto-on feature: a per-device state flow of the setting next to the availability
 * flow, and a suspending update that reports its outcome as a Result.
 */
package com.galvemex.nativemonitoring.services.configuration.autoon

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import kotlinx.coroutines.flow.StateFlow

/** Switching the devices on when they leave the charger. */
interface AutoOnFeature : SideDependentFeature {
    /** Whether auto-on is enabled, per available device. */
    val states: StateFlow<Map<MonitoringDevice, Boolean>>

    suspend fun update(device: MonitoringDevice, enabled: Boolean): Result<Unit>
}
