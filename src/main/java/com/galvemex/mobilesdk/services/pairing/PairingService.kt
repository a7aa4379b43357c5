/*
 * Declares the public pairing contract: callers observe pairedDevices and pair or unpair one
 * device per call. Each answer arrives through its result callback rather than as a return value,
 * and a device in use by a service is refused either way.
 */
package com.galvemex.mobilesdk.services.pairing

import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.discovery.DiscoveredDevice

/** Pairs discovered devices with the phone; the paired devices are kept across restarts. */
interface PairingService : Disposable {
    val pairedDevices: Observable<Set<PairedDevice>>

    /** Fails with PairingFailure, or InvalidArgument(DeviceInUse) while a service uses the device. */
    fun pair(device: DiscoveredDevice, result: (AsyncResult<PairedDevice, SMError>) -> Unit)

    /** Fails with InvalidArgument: DeviceInUse while a service uses the device, or DeviceNotPaired. */
    fun unpair(device: PairedDevice, result: (AsyncResult<Unit, SMError>) -> Unit)
}
