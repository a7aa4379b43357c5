/*
 * Keeps a per-device cache of tap sensitivity and writes new values to devices. Writes go through
 * update, which skips values already cached, checks the device with the validator and then writes,
 * caching the value only when the write succeeds. At construction a coroutine starts collecting
 * the shared feature-state flow and, on each emission, reads the value from every device marked
 * AVAILABLE into the same cache. The validator and the public featureState both draw on the flow
 * of sideDependentFeature, so they see the same availability.
 */
package com.galvemex.nativemonitoring.services.configuration.tapsensitivity.internal

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureImpl
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureValidator
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.configuration.tapsensitivity.TapSensitivity
import com.galvemex.nativemonitoring.services.configuration.tapsensitivity.TapSensitivityFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * TapSensitivityFeature implementation.
 *
 * @param sideDependentFeatureValidator validator to be used for validating eligible [MonitoringDevice]s.
 * @property dispatcher Coroutine dispatcher for scheduling coroutines.
 */
internal class TapSensitivityFeatureImpl(
    devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    private val sideDependentFeature: SideDependentFeature = SideDependentFeatureImpl(
        devices = devices,
        dispatcher = dispatcher,
        logger = logger,
        requirements = TapSensitivityRequirements,
    ),
    internal val sideDependentFeatureValidator: SideDependentFeatureValidator = SideDependentFeatureValidator(
        logger = logger,
        featureState = sideDependentFeature.featureState,
    ),
) : TapSensitivityFeature {

    override val featureState: StateFlow<Map<MonitoringDevice, FeatureState>> =
        sideDependentFeature.featureState

    /**
     * Holds the last value read from or written to each device; devices never read or written have
     * no entry, so the map starts empty.
     */
    override val states: MutableStateFlow<Map<MonitoringDevice, TapSensitivity>> = MutableStateFlow(
        mapOf(),
    )

    /**
     * The flows above are already initialized here, so the collector started in this block can
     * write to states.
     */
    init {
        observeFeatureStates()
    }

    override suspend fun update(
        device: MonitoringDevice,
        tapSensitivity: TapSensitivity,
    ): Result<Unit> = withContext(dispatcher) {
        val message = "update TapSensitivity for ${device.descriptor.serialNumber} to $tapSensitivity"
        log(message)

        // For example, if the cache already holds this value for the device, success is returned
        // with no validation and no write.
        if (states.value[device] == tapSensitivity) {
            log("Skipped $message. TapSensitivity already written!")
            return@withContext Result.success(Unit)
        }

        // On failure the validator's error is logged and returned unchanged, and the device is not
        // written.
        sideDependentFeatureValidator.validate(device = device).onFailure {
            log("$message error: $it")
            return@withContext Result.failure(it)
        }

        writeTapSensitivity(device, tapSensitivity)
    }

    private suspend fun writeTapSensitivity(
        device: MonitoringDevice,
        tapSensitivity: TapSensitivity,
    ): Result<Unit> = withContext(dispatcher) {
        // The cache is updated only on success, so a failed write leaves the previous cached value
        // in place.
        writeTapSensitivityBlock(
            tapSensitivity = tapSensitivity,
            device = device,
        ).onSuccess { updateStates(device, tapSensitivity) }
    }

    private suspend fun readTapSensitivity(
        device: MonitoringDevice,
    ): Result<DeviceObject> = withContext(dispatcher) {
        readTapSensitivityBlock(device)
    }

    private fun observeFeatureStates() {
        CoroutineScope(dispatcher).launch {
            // Each emission re-reads every AVAILABLE device, including devices read on earlier
            // emissions; a failed read is only logged and leaves that device's cached value
            // unchanged.
            sideDependentFeature.featureState.collect { map ->
                map.filter { (_, featureState) ->
                    featureState == FeatureState.AVAILABLE
                }.keys.forEach { device ->
                    readTapSensitivity(device).onSuccess { deviceObject ->
                        updateStates(device, deviceObject.tapSensitivity)
                    }.onFailure { e ->
                        log("observeFeatureStates, ${device.descriptor}, Failure to read TapSensitivity: $e")
                    }
                }
            }
        }
    }

    internal fun updateStates(
        device: MonitoringDevice,
        tapSensitivity: TapSensitivity,
    ) {
        val message = "updateStates with $tapSensitivity for ${device.descriptor.serialNumber}"
        log(message)

        // A new map is assigned instead of mutating the current one, since StateFlow emits only
        // when the new value differs from the old by equality.
        states.value = states.value.toMutableMap().apply {
            this[device] = tapSensitivity
        }
        log("$message states: ${states.value}")
    }

    internal fun log(message: String) {
        logger.debug(tag = TAG, message = message)
    }
}
