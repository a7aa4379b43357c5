/*
 * Per-device auto-on feature: whether each paired device supports it, each device's current state,
 * and a call that changes one device and passes the outcome to a callback.
 */
package com.galvemex.mobilesdk.services.configuration.autoon

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.FeatureState
import com.galvemex.mobilesdk.services.common.PairedDevice

/** Switching a device on when it leaves the charger, per device. */
interface AutoOnFeature {
    /**
     * Holds an entry for every paired device, whether the device supports the feature or not.
     */
    val featureState: Observable<Map<PairedDevice, FeatureState>>

    /** The state of each device for which the feature is available. */
    val states: Observable<Map<PairedDevice, AutoOnState>>

    fun update(device: PairedDevice, state: AutoOnState, result: (AsyncResult<Unit, SMError>) -> Unit)
}
