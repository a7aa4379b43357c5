/*
 * Declares the monitoring features as one generic per-device reading that keeps an observable of
 * the latest values, specialised by value type.
 */
package com.galvemex.mobilesdk.services.monitoring

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice

/**
 * A value read from each device. [values] holds the result of the last read per device (null
 * where the device could not give it) and tells its observers of every read that changes it.
 */
interface MonitoringDeviceFeature<T> {
    val values: Observable<Map<PairedDevice, T?>>

    /** Reads the value from every device of the service. */
    fun read(result: (AsyncResult<Map<PairedDevice, T?>, SMError>) -> Unit)
}

/** The battery level in percent. */
interface BatteryStateDeviceFeature : MonitoringDeviceFeature<Int>

/**
 * Per device, the minutes the battery is expected to last and the quality of that estimate.
 */
interface BatteryRemainingUsageTimeDeviceFeature : MonitoringDeviceFeature<BatteryRemainingUsageTime>

/** The time the device was worn, in minutes. */
interface WearingTimeDeviceFeature : MonitoringDeviceFeature<Int>

/**
 * Per device, the state of the two Roger licence kinds.
 */
interface RogerLicenseInfoDeviceFeature : MonitoringDeviceFeature<RogerLicenseInfo>
