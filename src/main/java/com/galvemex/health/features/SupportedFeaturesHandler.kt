package com.galvemex.health.features

import com.galvemex.health.features.internal.HealthFeature
import com.galvemex.health.features.internal.HealthFeatureGroup

/** A rolling log a device supports and the features of it that the device supports too. */
data class SupportedFeatureGroup(val group: HealthFeatureGroup, val features: Set<HealthFeature>)

/**
 * The rolling logs each device supports, by serial number, as [supportedLogFeatures] (the
 * component's log-feature filter over the device's supported objects) gives them.
 */
class SupportedFeaturesHandler(private val supportedLogFeatures: (serialNumber: String) -> List<SupportedFeatureGroup>) {
    fun getSupportedFeatures(serialNumber: String): List<SupportedFeatureGroup> = supportedLogFeatures(serialNumber)
}
