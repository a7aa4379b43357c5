/*
 * Computes a feature's state per device from its requirements and keeps it current. The map is
 * computed once at construction, then recomputed whenever any device's connection state, supported
 * objects or supported files emit. Support is judged before connection, so an unsupported device
 * stays NOT_SUPPORTED even while connected. The CROS variant changes only the support test.
 */
package com.galvemex.nativemonitoring.common.internal

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.DeviceConnectionState
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.fileaccess.FileName
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import com.galvemex.nativemonitoring.requiredinterface.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/** The device objects and files a feature needs from a device. */
interface FeatureRequirements {
    val deviceObjectIds: List<DeviceObjectId>
    /**
     * Defaults to no files, so only the object ids decide support.
     */
    val deviceFiles: List<FileName> get() = emptyList()
}

/**
 * A feature's state per device: NOT_SUPPORTED while the device's product does not offer what the
 * requirements name, else AVAILABLE while the device is connected and NOT_AVAILABLE otherwise.
 * Follows the devices' connection state and supported objects and files.
 */
internal open class SideDependentFeatureImpl(
    private val devices: Set<MonitoringDevice>,
    dispatcher: CoroutineDispatcher,
    private val logger: Logger,
    protected val requirements: FeatureRequirements,
) : SideDependentFeature {
    /**
     * Computed before the collector starts, so featureState holds an entry for every device from
     * the start.
     */
    private val states = MutableStateFlow(currentStates())
    override val featureState: StateFlow<Map<MonitoringDevice, FeatureState>> = states

    init {
        CoroutineScope(dispatcher).launch {
            // The emitted values themselves are ignored, and any emission triggers a full
            // recompute for all devices.
            devices.flatMap { listOf<Flow<Any>>(it.connectionState, it.supportedDeviceObjects, it.supportedDeviceFiles) }
                .merge()
                .collect {
                    states.value = currentStates()
                    logger.debug(TAG, "${requirements.deviceObjectIds}: ${states.value.mapKeys { it.key.descriptor.serialNumber }}")
                }
        }
    }

    /**
     * For example, a connected device missing one required id is NOT_SUPPORTED, and a supporting
     * device that is CONNECTING is NOT_AVAILABLE.
     */
    private fun currentStates() = devices.associateWith {
        when {
            !isSupported(it) -> FeatureState.NOT_SUPPORTED
            it.connectionState.value == DeviceConnectionState.CONNECTED -> FeatureState.AVAILABLE
            else -> FeatureState.NOT_AVAILABLE
        }
    }

    /**
     * Every listed object id must be among the supported keys, and every listed file among the
     * supported files. With empty lists, any device qualifies.
     */
    protected open fun isSupported(device: MonitoringDevice): Boolean =
        device.supportedDeviceObjects.value.keys.containsAll(requirements.deviceObjectIds) &&
            device.supportedDeviceFiles.value.containsAll(requirements.deviceFiles)
}

/**
 * For features a CROS system holds in another object: the device needs one of the requirements'
 * objects, the first it offers being the one used.
 */
internal class CrosSideDependentFeatureImpl(
    devices: Set<MonitoringDevice>,
    dispatcher: CoroutineDispatcher,
    logger: Logger,
    deviceFilterPredicate: FeatureRequirements,
) : SideDependentFeatureImpl(devices, dispatcher, logger, deviceFilterPredicate) {
    /**
     * Any one listed object suffices and files are not checked, so ids [A, B] with only B
     * supported counts as supported.
     */
    override fun isSupported(device: MonitoringDevice): Boolean =
        requirements.deviceObjectIds.any { it in device.supportedDeviceObjects.value }
}
