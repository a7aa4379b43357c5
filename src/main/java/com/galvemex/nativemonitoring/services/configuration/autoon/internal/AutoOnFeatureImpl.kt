/*
 * Publishes each device's auto-on flag as a state flow and lets callers change it. A
 * SideDependentFeatureImpl built on the auto-on object supplies availability. Each time that map
 * changes, every available device is read again and its flag is merged into states. An update
 * validates the device against that same availability, writes 1 or 0, then reads the setting back
 * so states follows the device.
 */
package com.galvemex.nativemonitoring.services.configuration.autoon.internal

import com.galvemex.communicationtypes.generated.AutoOnOutOfCharger
import com.galvemex.communicationtypes.generated.AutoOnOutOfChargerDeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.nativemonitoring.common.internal.FeatureRequirements
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureImpl
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureValidator
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.device.samaccess.SamWriteRequest
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.configuration.autoon.AutoOnFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object AutoOnRequirements : FeatureRequirements {
    override val deviceObjectIds: List<DeviceObjectId> = listOf(DeviceObjectId.AUTO_ON_OUT_OF_CHARGER)
}

/** Reads each device's auto-on setting whenever the feature is available for it; writes it after validating. */
internal class AutoOnFeatureImpl(
    devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    private val sideDependentFeature: SideDependentFeature = SideDependentFeatureImpl(
        devices = devices,
        dispatcher = dispatcher,
        logger = logger,
        requirements = AutoOnRequirements,
    ),
    private val sideDependentFeatureValidator: SideDependentFeatureValidator =
        SideDependentFeatureValidator(logger = logger, featureState = sideDependentFeature.featureState),
) : AutoOnFeature {
    /**
     * The same flow the validator checks, so callers see the availability that update enforces.
     */
    override val featureState: StateFlow<Map<MonitoringDevice, FeatureState>> = sideDependentFeature.featureState

    /**
     * Entries are only added or replaced in this class; nothing here removes one.
     */
    override val states = MutableStateFlow<Map<MonitoringDevice, Boolean>>(emptyMap())

    init {
        // Collection starts while the object is built, in a scope made from the dispatcher alone.
        // Each emission reads the AVAILABLE devices one after another, so a slow device delays the
        // rest.
        CoroutineScope(dispatcher).launch {
            sideDependentFeature.featureState.collect { featureStates ->
                featureStates.filterValues { it == FeatureState.AVAILABLE }.keys.forEach { read(it) }
            }
        }
    }

    override suspend fun update(device: MonitoringDevice, enabled: Boolean): Result<Unit> = withContext(dispatcher) {
        log("update auto-on for ${device.descriptor.serialNumber} to $enabled")
        // return@withContext leaves the block with the validation's error, so nothing is written.
        sideDependentFeatureValidator.validate(device).onFailure { return@withContext Result.failure(it) }
        // Enabled is stored as 1 and disabled as 0. The read-back runs whatever the write's
        // outcome, and update returns the write's Result.
        device.write(SamWriteRequest(AutoOnOutOfChargerDeviceObject(AutoOnOutOfCharger(arrayOf(if (enabled) 1 else 0)))))
            .also { read(device) }
    }

    /**
     * A failed read is only logged, and states keeps the device's earlier value; a nonzero first
     * serialized byte means enabled.
     */
    private suspend fun read(device: MonitoringDevice) {
        device.read(SamReadRequest(DeviceObjectId.AUTO_ON_OUT_OF_CHARGER))
            .onSuccess { deviceObject -> states.value = states.value + (device to (deviceObject.serialize()[0].toInt() != 0)) }
            .onFailure { log("read auto-on for ${device.descriptor.serialNumber} failure: $it") }
    }

    private fun log(message: String) {
        logger.debug(TAG, message)
    }
}
