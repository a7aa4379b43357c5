/*
 * Wraps the monitoring component's auto-on feature for the SDK, turning its maps keyed by
 * monitoring device into maps keyed by paired device. The class is its own coroutine scope on the
 * given dispatcher. Two collectors launched in init keep featureState and states current, and each
 * update is a launched call whose result goes to the callback. Cancelling the scope stops the
 * collectors and any update still running.
 */
package com.galvemex.mobilesdk.services.configuration.autoon.internal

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
import com.galvemex.mobilesdk.services.configuration.autoon.AutoOnFeature
import com.galvemex.mobilesdk.services.configuration.autoon.AutoOnState
import com.galvemex.nativemonitoring.device.MonitoringDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import com.galvemex.nativemonitoring.services.configuration.autoon.AutoOnFeature as CompAutoOnFeature

/**
 * The monitoring component's auto-on feature for the paired devices, matched by serial number.
 * Both collectors run from construction until [dispose].
 */
internal class AutoOnFeatureImpl(
    private val autoOnFeature: CompAutoOnFeature,
    private val primaryDevices: Set<PairedDevice>,
    dispatcher: CoroutineDispatcher,
    handler: Handler,
    logger: Logger,
) : AutoOnFeature, CoroutineScope {
    /**
     * A fresh Job for each instance, so cancelling it stops only this feature's coroutines.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    /**
     * Every device starts as NOT_SUPPORTED until the component's first emission.
     */
    override val featureState = Observable(primaryDevices.associateWith { FeatureState.NOT_SUPPORTED }, handler, logger)

    override val states = Observable<Map<PairedDevice, AutoOnState>>(emptyMap(), handler, logger)

    init {
        launch {
            // Every primary device gets an entry, and one the component does not list stays
            // NOT_SUPPORTED.
            autoOnFeature.featureState.collect { compStates ->
                featureState.value = primaryDevices.associateWith { device ->
                    compStates.entries.firstOrNull { it.key.isOf(device) }?.value?.toFeatureState() ?: FeatureState.NOT_SUPPORTED
                }
            }
        }
        launch {
            // Devices the component lists that match no primary device are dropped; a true flag
            // for a matching device becomes ENABLED.
            autoOnFeature.states.collect { compStates ->
                states.value = compStates.entries.mapNotNull { (monitoringDevice, enabled) ->
                    primaryDevices.find { monitoringDevice.isOf(it) }?.let { it to if (enabled) AutoOnState.ENABLED else AutoOnState.DISABLED }
                }.toMap()
            }
        }
    }

    /**
     * The device is looked up among the keys of the component's current feature state when the
     * coroutine runs. No match fails with an invalid device, and the callback runs in the
     * coroutine on the dispatcher.
     */
    override fun update(device: PairedDevice, state: AutoOnState, result: (AsyncResult<Unit, SMError>) -> Unit) {
        launch {
            result(
                autoOnFeature.featureState.value.keys.firstOrNull { it.isOf(device) }
                    ?.let { autoOnFeature.update(it, state == AutoOnState.ENABLED).toAsyncResult { } }
                    ?: AsyncResult.Failure(SMError.InvalidArgument(InvalidArgumentReason.InvalidDevice()))
            )
        }
    }

    /**
     * Matching is by serial number only, because monitoring devices and paired devices are
     * separate objects.
     */
    private fun MonitoringDevice.isOf(device: PairedDevice) = descriptor.serialNumber == device.serialNumber

    fun dispose() {
        cancel()
    }
}
