/*
 * Holds the read-style monitoring features. MonitoringDeviceFeatureImpl keeps an observable map of
 * the last values and reads through requestThroughDelegate, so reads of one kind made before an
 * answer share one engine request. RefreshedDeviceFeatureImpl adds a read whenever the service
 * state becomes RUNNING and must be disposed to stop it. The concrete classes only bind a request
 * tag, an MOFeature, the delegate's list of their kind and the Monitoring call; battery features
 * take their device set from the caller, the other two take the service's devices at construction.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.ObserverToken
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.change
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.ServiceState
import com.galvemex.mobilesdk.services.monitoring.BatteryRemainingUsageTime
import com.galvemex.mobilesdk.services.monitoring.BatteryRemainingUsageTimeDeviceFeature
import com.galvemex.mobilesdk.services.monitoring.BatteryStateDeviceFeature
import com.galvemex.mobilesdk.services.monitoring.MonitoringDeviceFeature
import com.galvemex.mobilesdk.services.monitoring.RogerLicenseInfo
import com.galvemex.mobilesdk.services.monitoring.RogerLicenseInfoDeviceFeature
import com.galvemex.mobilesdk.services.monitoring.WearingTimeDeviceFeature
import com.galvemex.monitoring.MOFeature
import java.lang.ref.WeakReference

/**
 * A read through the monitoring engine: refused as the service decides, else the callback waits in
 * the delegate's list of its kind and the engine is asked once for all callbacks waiting there.
 * Each successful answer that changes [values] tells its observers.
 */
internal open class MonitoringDeviceFeatureImpl<T>(
    devices: Set<PairedDevice>,
    private val monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    private val monitoringService: MonitoringServiceImpl,
    private val requestTag: String,
    private val feature: MOFeature,
    private val callbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<Map<PairedDevice, T?>>>,
    private val request: () -> Unit,
) : MonitoringDeviceFeature<T> {
    /**
     * Starts with every given device mapped to null, meaning no value has been read yet.
     */
    override val values: Observable<Map<PairedDevice, T?>> =
        Observable(devices.associateWith { null }, monitoringService.handler, monitoringService.logger)

    /**
     * The caller's callback is wrapped: a success first updates values and then reaches the
     * caller; a failure leaves values unchanged and is passed on.
     */
    override fun read(result: (AsyncResult<Map<PairedDevice, T?>, SMError>) -> Unit) = requestThroughDelegate(
        monitoringService.handler, monitoringDelegate,
        { monitoringService.checkIfServiceCannotPerformRequest(requestTag, result, feature) },
        { answer ->
            if (answer is AsyncResult.Success) values.change(answer.result)
            result(answer)
        },
        callbacks, ask = request,
    )
}

/** A feature that reads its values once each time the service is running. */
internal open class RefreshedDeviceFeatureImpl<T>(
    devices: Set<PairedDevice>,
    monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    monitoringService: MonitoringServiceImpl,
    requestTag: String,
    feature: MOFeature,
    callbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<Map<PairedDevice, T?>>>,
    request: () -> Unit,
) : MonitoringDeviceFeatureImpl<T>(devices, monitoringDelegate, monitoringService, requestTag, feature, callbacks, request) {
    /**
     * Registered when the object is built; each switch to RUNNING reads with an empty callback, so
     * only values and its observers see the outcome, and a refused or failed read goes unnoticed.
     */
    private var serviceStateObserverToken: ObserverToken? = monitoringService.serviceState.register { state ->
        if (state == ServiceState.RUNNING) read { }
    }

    /**
     * Stops the reads on RUNNING; a second call finds the token null and does nothing.
     */
    fun dispose() {
        serviceStateObserverToken?.unregister()
        serviceStateObserverToken = null
    }
}

/**
 * The device set comes from the caller rather than from the service.
 */
internal class BatteryStateDeviceFeatureImpl(
    devices: Set<PairedDevice>,
    monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    monitoring: Monitoring,
    monitoringService: MonitoringServiceImpl,
) : RefreshedDeviceFeatureImpl<Int>(devices, monitoringDelegate, monitoringService, "readBatteryState",
    MOFeature.BATTERY_STATE, { readBatteryResultCallbacks }, monitoring::readBatteryState), BatteryStateDeviceFeature

internal class BatteryRemainingUsageTimeDeviceFeatureImpl(
    devices: Set<PairedDevice>,
    monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    monitoring: Monitoring,
    monitoringService: MonitoringServiceImpl,
) : RefreshedDeviceFeatureImpl<BatteryRemainingUsageTime>(devices, monitoringDelegate, monitoringService,
    "readBatteryRemainingUsageTime", MOFeature.BATTERY_REMAINING_USAGE_TIME,
    { readBatteryRemainingUsageTimeResultCallbacks }, monitoring::readBatteryRemainingUsageTime), BatteryRemainingUsageTimeDeviceFeature

/**
 * The device set is the service's devices at construction; later changes to the service's devices
 * do not alter the initial map.
 */
internal class WearingTimeDeviceFeatureImpl(
    monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    monitoring: Monitoring,
    monitoringService: MonitoringServiceImpl,
) : MonitoringDeviceFeatureImpl<Int>(monitoringService.devices.value, monitoringDelegate, monitoringService, "readWearingTime",
    MOFeature.WEARING_TIME, { readWearingTimeResultCallbacks }, monitoring::readWearingTime), WearingTimeDeviceFeature

internal class RogerLicenseInfoDeviceFeatureImpl(
    monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    monitoring: Monitoring,
    monitoringService: MonitoringServiceImpl,
) : MonitoringDeviceFeatureImpl<RogerLicenseInfo>(monitoringService.devices.value, monitoringDelegate, monitoringService,
    "readRogerLicenseInfo", MOFeature.ROGER_LICENSE_INFO, { readRogerLicenseInfoResultCallbacks }, monitoring::readRogerLicenseInfo),
    RogerLicenseInfoDeviceFeature

/** The serial numbers of the service's devices, as the implant requests take them. */
internal fun MonitoringServiceImpl.serialNumbers() = ArrayList(devices.value.map { it.serialNumber })
