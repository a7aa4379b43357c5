/*
 * Per-device beacon feature: which devices support it, and a command that stops one device's
 * advertising and passes the outcome to a callback.
 */
package com.galvemex.mobilesdk.services.configuration.ibeacon

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.FeatureState
import com.galvemex.mobilesdk.services.common.PairedDevice

/** The iBeacon advertising of a device. */
interface IBeaconFeature {
    val featureState: Observable<Map<PairedDevice, FeatureState>>

    /** Stops the device's iBeacon advertising until it reboots. */
    fun disableUntilNextReboot(device: PairedDevice, result: (AsyncResult<Unit, SMError>) -> Unit)
}
