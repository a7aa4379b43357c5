/*
 * Adapts a native iBeacon feature to the SDK's paired-device API by matching each paired device to
 * a monitoring device with the same serial number. A coroutine started at construction collects
 * the native per-device state map and republishes it as an observable map keyed by paired device.
 * Disable requests are forwarded to the matching native device, and the outcome comes back through
 * a callback. All work runs in this object's own coroutine scope, and dispose cancels it.
 */
package com.galvemex.mobilesdk.services.configuration.ibeacon.internal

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
import com.galvemex.mobilesdk.services.configuration.ibeacon.IBeaconFeature
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.services.configuration.ibeacon.IBeaconFeature as NativeIBeaconFeature

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * @suppress
 */
class IBeaconFeatureImpl(
    private val iBeacon: NativeIBeaconFeature,
    private val pairedDevices: Set<PairedDevice>,
    private val monitoringDevices: Set<MonitoringDevice>,
    dispatcher: CoroutineDispatcher,
    handler: Handler,
    logger: Logger
) : IBeaconFeature, CoroutineScope {

    /**
     * The dedicated Job lets dispose cancel the state collector and any pending disable calls
     * together.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    /**
     * Every paired device starts as NOT_SUPPORTED until the first native emission arrives.
     */
    override val featureState = Observable(
        pairedDevices.associateWith { FeatureState.NOT_SUPPORTED },
        handler,
        logger
    )

    init {
        // Collection starts during construction, so updates flow before any caller subscribes.
        observeFeatureState()
    }

    private fun observeFeatureState() {
        // A paired device with no same-serial monitoring device, or one missing from the native
        // map, is reported as NOT_SUPPORTED.
        launch {
            // Mirror the native feature state onto each paired device
            iBeacon.featureState.collect { nativeStates ->
                featureState.value = pairedDevices.associateWith { pairedDevice ->
                    monitoringDevices
                        .find { it.descriptor.serialNumber == pairedDevice.serialNumber }
                        ?.let { nativeStates[it]?.toFeatureState() }
                        ?: FeatureState.NOT_SUPPORTED
                }
            }
        }
    }

    override fun disableUntilNextReboot(
        device: PairedDevice,
        result: (AsyncResult<Unit, SMError>) -> Unit
    ) {
        launch {
            // An unmatched serial number yields InvalidArgument with InvalidDevice without calling
            // the native feature, and the callback runs on the coroutine's dispatcher.
            result.invoke(
                monitoringDevices
                    .find { it.descriptor.serialNumber == device.serialNumber }
                    ?.let { iBeacon.disableUntilNextReboot(it).toAsyncResult { } }
                    ?: AsyncResult.Failure(SMError.InvalidArgument(InvalidArgumentReason.InvalidDevice()))
            )
        }
    }

    /**
     * After this call, coroutines launched later start already cancelled, so
     * disableUntilNextReboot callbacks are not invoked.
     */
    fun dispose() {
        cancel()
    }
}
