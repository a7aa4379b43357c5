package com.galvemex.nativemonitoring.services.configuration.tapsensitivity

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import kotlinx.coroutines.flow.StateFlow

/**
 * Feature for interacting with tap sensitivity.
 */
public interface TapSensitivityFeature : SideDependentFeature {

    /**
     * Exposes the tap sensitivity states of the hearing instruments.
     */
    public val states: StateFlow<Map<MonitoringDevice, TapSensitivity>>

    /**
     * Updates the tap sensitivity of the hearing instrument.
     */
    public suspend fun update(device: MonitoringDevice, tapSensitivity: TapSensitivity): Result<Unit>
}
