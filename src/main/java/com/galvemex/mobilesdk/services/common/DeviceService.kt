/*
 * Start and stop report through optional callbacks, and start also takes an error callback. The
 * devices and their states are observable.
 */
package com.galvemex.mobilesdk.services.common

import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError

/** A service working on a set of paired devices; it connects them while it runs. */
interface DeviceService : Disposable {
    val devices: Observable<Set<PairedDevice>>
    /**
     * Holds one state for each device of the service.
     */
    val deviceStates: Observable<Map<PairedDevice, DeviceState>>

    fun start(result: ((AsyncResult<Unit, SMError>) -> Unit)?, error: ((SMError) -> Unit)?)

    fun stop(result: ((AsyncResult<Unit, SMError>) -> Unit)?)
}
