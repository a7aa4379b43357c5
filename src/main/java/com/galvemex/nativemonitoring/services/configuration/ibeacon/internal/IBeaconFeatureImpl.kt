/*
 * Disables a device's iBeacon mode for its current boot cycle. It first validates the device, then
 * sends one write request unless the boot-cycle tracker reports that the request was already sent.
 * Feature state and validation come from a side-dependent feature built from the same devices,
 * dispatcher, logger and requirements, and the validator reads that feature's state flow. Public
 * calls run on the injected dispatcher.
 */
package com.galvemex.nativemonitoring.services.configuration.ibeacon.internal

import com.galvemex.nativemonitoring.common.internal.BootCycleIdManager
import com.galvemex.nativemonitoring.common.internal.FeatureRequirements
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureImpl
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureValidator
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.configuration.ibeacon.IBeaconFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Implementation of [IBeaconFeature].
 *
 * @see IBeaconFeature
 */
public class IBeaconFeatureImpl(
    private val devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    private val featureRequirements: FeatureRequirements = IBeaconRequirements,
    private val sideDependentFeature: SideDependentFeature = SideDependentFeatureImpl(devices, dispatcher, logger, featureRequirements),
    private val sideDependentFeatureValidator: SideDependentFeatureValidator =
        SideDependentFeatureValidator(logger, sideDependentFeature.featureState),
    private val bootCycleIdManager: BootCycleIdManager = BootCycleIdManager(logger, dispatcher)
) : IBeaconFeature {
    /**
     * Exposes the delegate's flow itself, so callers observe the same state the validator checks.
     */
    override val featureState: StateFlow<Map<MonitoringDevice, FeatureState>> = sideDependentFeature.featureState

    override suspend fun disableUntilNextReboot(device: MonitoringDevice): Result<Unit> = withContext(dispatcher) {
        log("disableUntilNextReboot ${device.bluetoothName}")

        // A validation failure returns early with its exception, so neither the boot-cycle lookup
        // nor the write runs for that device.
        sideDependentFeatureValidator.validate(device).getOrElse { e ->
            log("disableUntilNextReboot ${device.bluetoothName} failure: $e")
            return@withContext Result.failure(e)
        }

        return@withContext removeBleAdvertisingContentUntilNextReboot(device)
    }

    private suspend fun removeBleAdvertisingContentUntilNextReboot(device: MonitoringDevice): Result<Unit> =
        withContext(dispatcher) {
            val methodName = "removeBleAdvertisingContentUntilNextReboot"

            // Skip when the disable request was already sent during the device's current boot cycle
            if (bootCycleIdManager.hasRequestedDisableUntilNextRebootForTheCurrentBootCycle(device)
                    .getOrNull() == true) {
                // Reached only when the lookup succeeded and returned true; a failed lookup or
                // false falls through to the write.
                log("$methodName skipped. Already disabled for the current boot cycle")
                return@withContext Result.success(Unit)
            }

            // The deferred is awaited at once, so the write finishes before its result is
            // inspected below, as a direct call would.
            val singularSamWriteRequest = async { device.writeSingularSamWriteRequest() }.await()

            singularSamWriteRequest.onSuccess {
                log("$methodName write SingularSamWriteRequest onSuccess")
            }.onFailure { e ->
                log("$methodName write SingularSamWriteRequest onFailure $e")
                // Returns from the whole withContext block, so the final success is reached only
                // after a successful write.
                return@withContext Result.failure(e)
            }

            return@withContext Result.success(Unit)
        }

    private fun log(message: String) {
        // Every message goes out at debug level under TAG.
        logger.debug(TAG, message)
    }
}
