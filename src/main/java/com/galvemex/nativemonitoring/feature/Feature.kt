/*
 * Defines the three states a feature can have for a device, and an interface that publishes them
 * as a state flow of device-to-state maps.
 */
package com.galvemex.nativemonitoring.feature

import com.galvemex.nativemonitoring.device.MonitoringDevice
import kotlinx.coroutines.flow.StateFlow

enum class FeatureState { NOT_SUPPORTED, NOT_AVAILABLE, AVAILABLE }

/** A feature whose state is per device. */
interface SideDependentFeature {
    val featureState: StateFlow<Map<MonitoringDevice, FeatureState>>
}
