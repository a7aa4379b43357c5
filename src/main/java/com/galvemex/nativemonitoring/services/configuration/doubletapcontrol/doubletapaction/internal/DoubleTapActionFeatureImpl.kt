/*
 * Reads and writes each monitoring device's double tap action, gated by a per-device feature
 * state. The feature state comes from a side-dependent feature built over devices that match
 * DoubleTapControlRequirements, and the validator checks against that same state. On construction,
 * a collector watches that state and reads the action of every device that reports AVAILABLE. The
 * update method skips unchanged values, validates the device, writes, and then reads the action
 * back.
 */
package com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction.internal

import com.galvemex.nativemonitoring.common.internal.CrosSideDependentFeatureImpl
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureValidator
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.common.internal.DoubleTapControlFeature
import com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.common.internal.DoubleTapControlRequirements
import com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction.DoubleTapAction
import com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction.DoubleTapActionFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Default arguments are evaluated in order, so the default validator always uses the featureState
 * of whichever sideDependentFeature was passed or built before it.
 */
internal class DoubleTapActionFeatureImpl(
    devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    private val sideDependentFeature: SideDependentFeature = CrosSideDependentFeatureImpl(
        devices = devices,
        dispatcher = dispatcher,
        logger = logger,
        deviceFilterPredicate = DoubleTapControlRequirements
    ),
    private val sideDependentFeatureValidator: SideDependentFeatureValidator =
        SideDependentFeatureValidator(logger = logger, featureState = sideDependentFeature.featureState)
) : DoubleTapControlFeature(
    devices = devices,
    logger = logger,
    dispatcher = dispatcher
), DoubleTapActionFeature {

    /**
     * Provides access to the Feature's run State.
     * The state indicates whether the [DoubleTapActionFeature] can be used or why-not.
     */
    override val featureState: StateFlow<Map<MonitoringDevice, FeatureState>> =
        sideDependentFeature.featureState

    /**
     * Provides access to the double tap action of available devices.
     */
    override val states: MutableStateFlow<Map<MonitoringDevice, DoubleTapAction>> =
        super.getDoubleTapActionStates()

    /**
     * Kotlin runs initializers in declaration order, so featureState and states are already set
     * when the collector starts.
     */
    init {
        observeFeatureStates()
    }

    private fun observeFeatureStates() {
        // featureState is a StateFlow, which never completes, so this collector stays active on
        // dispatcher with no stored handle to cancel it.
        CoroutineScope(dispatcher).launch {
            sideDependentFeature.featureState.collect { featureStates ->
                // Refresh the action of every device whose feature became usable
                featureStates.forEach { (device, state) ->
                    if (state == FeatureState.AVAILABLE) {
                        // Each emission re-reads every AVAILABLE device, not only those that
                        // changed; for example, {A: AVAILABLE, B: anything else} reads only A.
                        readDoubleTapAction(device)
                    }
                }
            }
        }
    }

    /**
     * Updates to the provided double tap action and returns a [Result] indicating any issues in case of failure, otherwise Unit
     */
    override suspend fun update(device: MonitoringDevice, action: DoubleTapAction): Result<Unit> {
        return withContext(dispatcher) {
            log("update DoubleTapAction for ${device.bluetoothName} to $action")

            // A device with no cached entry yields null, which never equals an action, so the
            // update proceeds.
            if (states.value[device] == action) {
                log("Skipped updating DoubleTapAction for ${device.bluetoothName} to $action. Action already written!")
                return@withContext Result.success(Unit)
            }

            // A failed validation returns its error without writing anything.
            sideDependentFeatureValidator.validate(device).getOrElse { error ->
                log("writeDeviceObject for ${device.bluetoothName} error: $error")
                return@withContext Result.failure(error)
            }

            // The write is awaited at once, so update returns only after the write finishes.
            return@withContext async {
                writeDoubleTapAction(device, action)
            }.await().also { result ->
                log("validateAndWriteDeviceObject success for ${device.bluetoothName} to $action")
                // This read runs after the write whether or not the write succeeded, and the
                // write's Result is still what update returns.
                readDoubleTapAction(device)
            }
        }
    }

    /**
     * Debug messages are tagged with this class's TAG.
     */
    private fun log(message: String) {
        logger.debug(TAG, message)
    }
}
