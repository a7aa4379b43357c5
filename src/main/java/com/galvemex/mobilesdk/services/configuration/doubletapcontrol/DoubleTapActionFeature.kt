/*
 * Per-device double tap feature: whether each device supports it, each device's current action,
 * and a call that sets one device's action and reports the outcome through a callback.
 */
package com.galvemex.mobilesdk.services.configuration.doubletapcontrol

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.FeatureState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.configuration.DoubleTapAction

/** The action of a double tap, per device. */
interface DoubleTapActionFeature {
    val featureState: Observable<Map<PairedDevice, FeatureState>>

    val states: Observable<Map<PairedDevice, DoubleTapAction>>

    fun update(device: PairedDevice, action: DoubleTapAction, result: (AsyncResult<Unit, SMError>) -> Unit)
}
