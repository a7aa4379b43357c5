/*
 * Publishes four per-device views: supported log metrics and live metrics, each for now and for
 * the product's latest version. It also answers which rolling-log groups and features a device
 * reads. The secondary constructor wires everything together. Groups and features come from one
 * Any-typed filter and are split by type, and every result passes through the CROS suppressor. The
 * observables start empty and are filled once, on the handler thread. Until that post has run,
 * supportsLog and supportsLive return false.
 */
package com.galvemex.health.features

import android.os.Handler
import com.galvemex.health.device.DeviceManager
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.features.internal.HealthFeature
import com.galvemex.health.features.internal.HealthFeatureGroup
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.utils.observable.Observable

/** A rolling log a device supports and the features of it that the device supports too. */
data class SupportedFeatureGroup(val group: HealthFeatureGroup, val features: Set<HealthFeature>)

/**
 * The rolling logs each device supports, by serial number, as [supportedLogFeatures] (the
 * component's log-feature filter over the device's supported objects) gives them; and the
 * metrics each device supports as logs and as live values, now and in its product's latest version.
 */
class SupportedFeaturesHandler(private val supportedLogFeatures: (serialNumber: String) -> List<SupportedFeatureGroup>) {
    /**
     * Keyed by DeviceInfo built from the serial number. A device the manager did not list when the
     * post ran has no entry.
     */
    val devicesSupportedLogMetrics = Observable<Map<DeviceInfo, Set<HealthFeatureLog>>>(emptyMap())
    val devicesLatestAvailableLogMetrics = Observable<Map<DeviceInfo, Set<HealthFeatureLog>>>(emptyMap())
    val devicesSupportedLiveMetrics = Observable<Map<DeviceInfo, Set<HealthFeatureLive>>>(emptyMap())
    val devicesLatestAvailableLiveMetrics = Observable<Map<DeviceInfo, Set<HealthFeatureLive>>>(emptyMap())

    constructor(
        handler: Handler,
        deviceManager: DeviceManager,
        logFilter: SupportedFeaturesFilter<HealthFeatureLog>,
        liveFilter: SupportedFeaturesFilter<HealthFeatureLive>,
        featureFilter: SupportedFeaturesFilter<Any>,
        suppressor: DeviceFeatureSuppressor,
    ) : this({ serialNumber ->
        deviceManager.device(serialNumber)?.let { device ->
            val supported = suppressor.suppress(device, featureFilter.filter(device))
            // Each supported group is paired with the supported features that belong to it. A
            // feature whose own group is not supported appears nowhere. For example,
            // USAGE_PERIODS_BOOT_TIME without the USAGE_PERIODS group is dropped. An unknown
            // serial number gives an empty list.
            supported.filterIsInstance<HealthFeatureGroup>().map { group ->
                SupportedFeatureGroup(group, supported.filterIsInstance<HealthFeature>().filter { it.group == group }.toSet())
            }
        }.orEmpty()
    }) {
        // Reads deviceManager.devices at the moment the posted block runs, so the observables hold
        // that one snapshot.
        fun <F> perDevice(filter: SupportedFeaturesFilter<F>, latest: Boolean) =
            deviceManager.devices.associate { DeviceInfo(it.serialNumber) to suppressor.suppress(it, filter.filter(it, latest)) }
        // Set on the handler once the component is built, so the observers registered meanwhile see them.
        handler.post {
            devicesSupportedLogMetrics.value = perDevice(logFilter, false)
            devicesLatestAvailableLogMetrics.value = perDevice(logFilter, true)
            devicesSupportedLiveMetrics.value = perDevice(liveFilter, false)
            devicesLatestAvailableLiveMetrics.value = perDevice(liveFilter, true)
        }
    }

    /**
     * Recomputed from the device manager on every call, unlike the observables, which hold the
     * posted snapshot.
     */
    fun getSupportedFeatures(serialNumber: String): List<SupportedFeatureGroup> = supportedLogFeatures(serialNumber)

    /**
     * Reads the posted snapshot. A device missing from it, or a call made before the post ran,
     * gives false.
     */
    fun supportsLog(device: HCHealthDevice, feature: HealthFeatureLog) =
        feature in devicesSupportedLogMetrics.value[DeviceInfo(device.serialNumber)].orEmpty()

    fun supportsLive(device: HCHealthDevice, feature: HealthFeatureLive) =
        feature in devicesSupportedLiveMetrics.value[DeviceInfo(device.serialNumber)].orEmpty()
}
