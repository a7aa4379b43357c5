/*
 * Reads self-test info from one monitoring device, but only after the device passes a validation
 * check. The validator is built on the feature-state flow of the delegated side-dependent feature,
 * and that same flow is exposed as this class's featureState. A failed check ends the read early
 * and is logged. Otherwise the device is queried, and any exception it throws comes back as a
 * failed Result. All work runs on the injected dispatcher.
 */
package com.galvemex.nativemonitoring.services.monitoring.selftestinfo.internal

import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureImpl
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureValidator
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.monitoring.selftestinfo.SelfTestInfo
import com.galvemex.nativemonitoring.services.monitoring.selftestinfo.SelfTestInfoFeature

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Default arguments are evaluated left to right, so the validator's default reads featureState
 * from the sideDependentFeature that was passed in or built just above.
 */
internal class SelfTestInfoFeatureImpl(
    private val devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    private val sideDependentFeature: SideDependentFeature = SideDependentFeatureImpl(
        devices,
        dispatcher,
        logger,
        SelfTestInfoRequirements
    ),
    internal val sideDependentFeatureValidator: SideDependentFeatureValidator = SideDependentFeatureValidator(
        logger,
        sideDependentFeature.featureState
    )
) : SelfTestInfoFeature {

    override suspend fun read(device: MonitoringDevice): Result<SelfTestInfo> =
        withContext(dispatcher) {
            val readingLogMessage = "read Self test info for ${device.descriptor.serialNumber}"
            log(readingLogMessage)

            // Abort with the validation error if the device cannot serve this feature
            sideDependentFeatureValidator.validate(device)
                .onFailure {
                    log("$readingLogMessage failure: $it")
                    // onFailure is inline, so this labelled return exits the whole withContext
                    // block and the device is never read.
                    return@withContext Result.failure(it)
                }

            readSelfTestInfo(device)
        }

    private suspend fun readSelfTestInfo(device: MonitoringDevice): Result<SelfTestInfo> =
        withContext(dispatcher) {
            // An exception thrown by the device call becomes Result.failure instead of propagating
            // to the caller.
            runCatching { device.readSelfTestInfo() }
        }

    override val featureState: StateFlow<Map<MonitoringDevice, FeatureState>> =
        sideDependentFeature.featureState

    internal fun log(message: String) = logger.debug(TAG, message)
}
