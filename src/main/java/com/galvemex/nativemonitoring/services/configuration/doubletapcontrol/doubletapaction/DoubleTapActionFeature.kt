package com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import kotlinx.coroutines.flow.StateFlow

/**
 * Availability per device comes from the inherited featureState.
 */
interface DoubleTapActionFeature : SideDependentFeature {
    /**
     * Map of the side dependent double tap control action.
     */
    val states: StateFlow<Map<MonitoringDevice, DoubleTapAction>>

    /**
     * Suspending function to update the double tap action.
     */
    suspend fun update(device: MonitoringDevice, action: DoubleTapAction): Result<Unit>
}
