/*
 * Provides per-device availability of the T-mic signal status and reads the status on request. A
 * SideDependentFeatureImpl built on the status object supplies the availability map. The validator
 * checks that same map first, so read returns a failure without reading from a device that fails
 * validation.
 */
package com.galvemex.nativemonitoring.services.monitoring.tmicsignalstatus.internal

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.TMicSignalStatusDeviceObject
import com.galvemex.nativemonitoring.common.internal.FeatureRequirements
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureImpl
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureValidator
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.monitoring.tmicsignalstatus.TMicSignalStatus
import com.galvemex.nativemonitoring.services.monitoring.tmicsignalstatus.TMicSignalStatusFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

internal object TMicSignalStatusRequirements : FeatureRequirements {
    override val deviceObjectIds: List<DeviceObjectId> = listOf(DeviceObjectId.T_MIC_SIGNAL_STATUS)
}

/** Reads the T-mic signal status after validating the device, like the self test info. */
internal class TMicSignalStatusFeatureImpl(
    devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    private val sideDependentFeature: SideDependentFeature =
        SideDependentFeatureImpl(devices, dispatcher, logger, TMicSignalStatusRequirements),
    private val sideDependentFeatureValidator: SideDependentFeatureValidator =
        SideDependentFeatureValidator(logger, sideDependentFeature.featureState),
) : TMicSignalStatusFeature {
    /**
     * The map the validator checks, so what callers observe matches what read enforces.
     */
    override val featureState: StateFlow<Map<MonitoringDevice, FeatureState>> = sideDependentFeature.featureState

    override suspend fun read(device: MonitoringDevice): Result<TMicSignalStatus> = withContext(dispatcher) {
        logger.debug(TAG, "read T-mic signal status for ${device.descriptor.serialNumber}")
        // return@withContext leaves the block with the validation's error, so the device is not
        // read.
        sideDependentFeatureValidator.validate(device).onFailure { return@withContext Result.failure(it) }
        // A failed read passes through unchanged; map, unlike mapCatching, lets a cast error
        // escape as an exception rather than a failed Result.
        device.read(SamReadRequest(DeviceObjectId.T_MIC_SIGNAL_STATUS))
            .map { (it as TMicSignalStatusDeviceObject).content.tMicSignalStatus }
    }
}
