/*
 * Exposes a monitoring-layer double-tap action feature in terms of paired devices. Two coroutines
 * started in init collect the underlying feature's action and feature-state flows. They re-key
 * each entry from monitoring device to paired device by serial number and publish the maps through
 * Observables. update goes the other way, finding the monitoring device whose serial matches
 * before delegating. All of this runs in the instance's own scope, which dispose cancels.
 */
package com.galvemex.mobilesdk.services.configuration.doubletapcontrol.internal

import android.os.Handler
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.FeatureState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.extensions.toAsyncResult
import com.galvemex.mobilesdk.services.common.internal.extensions.toFeatureState
import com.galvemex.mobilesdk.services.configuration.DoubleTapAction
import com.galvemex.mobilesdk.services.configuration.doubletapcontrol.DoubleTapActionFeature
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction.DoubleTapActionFeature as CompDoubleTapActionFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class DoubleTapActionFeatureImpl(
    val doubleTapAction: CompDoubleTapActionFeature,
    private val pairedDevices: Set<PairedDevice>,
    monitoringDevices: Set<MonitoringDevice>,
    dispatcher: CoroutineDispatcher,
    handler: Handler,
    logger: Logger,
) : DoubleTapActionFeature, CoroutineScope {

    /**
     * Each instance gets its own Job, so cancelling it stops only this instance's collectors and
     * pending updates.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    override val featureState: Observable<Map<PairedDevice, FeatureState>>
    private val monitoringDevices: Set<MonitoringDevice> = monitoringDevices
    override val states: Observable<Map<PairedDevice, DoubleTapAction>>

    init {
        // Until the first emission arrives, every paired device reads as NOT_SUPPORTED, while
        // states starts empty.
        val initialFeatureState = pairedDevices.associateWith { FeatureState.NOT_SUPPORTED }
        featureState = Observable(initialFeatureState, handler, logger)
        states = Observable(emptyMap(), handler, logger)

        // The collectors write into featureState and states, so both must be assigned before these
        // calls.
        observeStates()
        observeFeatureStates()
    }

    private fun observeStates() {
        launch {
            doubleTapAction.states
                .collect { compStates ->
                    states.value = compStates.entries
                        .mapNotNull { (monitoringDevice, compAction) ->
                            monitoringDevice.getPairedDevice()?.let { it to compAction.toDoubleTapAction() }
                        }
                        .toMap()
                }
        }
    }

    private fun observeFeatureStates() {
        launch {
            doubleTapAction.featureState
                .collect { compFeatureStates ->
                    featureState.value = compFeatureStates.entries
                        .mapNotNull { (monitoringDevice, compFeatureState) ->
                            monitoringDevice.getPairedDevice()?.let { it to compFeatureState.toFeatureState() }
                        }
                        .toMap()
                }
        }
    }

    override fun update(
        device: PairedDevice,
        action: DoubleTapAction,
        result: (AsyncResult<Unit, SMError>) -> Unit
    ) {
        // The callback is invoked from a coroutine in this scope, and is not invoked if the scope
        // was cancelled before that coroutine starts.
        launch {
            // A device without a matching monitoring device is reported as an invalid argument.
            result(
                monitoringDevices.firstOrNull { it.descriptor.serialNumber == device.serialNumber }
                    ?.let { monitoringDevice ->
                        doubleTapAction.update(monitoringDevice, action.toCompDoubleTapAction()).toAsyncResult { }
                    } ?: AsyncResult.Failure(
                        SMError.InvalidArgument(InvalidArgumentReason.InvalidDevice())
                    )
            )
        }
    }

    /**
     * If several paired devices share a serial number, find returns the first of them in set
     * order.
     */
    private fun MonitoringDevice.getPairedDevice(): PairedDevice? =
        pairedDevices.find { it.serialNumber == descriptor.serialNumber }

    /**
     * After cancelling, the Observables keep their last published values.
     */
    fun dispose() {
        cancel()
    }
}
