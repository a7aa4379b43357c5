package com.galvemex.mobilesdk.common.internal

import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.services.common.PairedDevice
import java.lang.ref.WeakReference

/**
 * Contract for checking a device set before a service instance is created on it; every failure is
 * reported by throwing SMException rather than returning a result.
 */
internal interface DeviceCombinationValidator {

    /**
     * Validate the device combination:
     * - validate if the devices belong to the binaural group if there are two of them
     * - validate if there are more than 2 devices
     * - validate if service is already in use with subset of devices
     */
    @Throws(SMException::class)
    fun <T : Disposable> validate(
        devices: Set<PairedDevice>,
        serviceDescription: String,
        services: MutableMap<Set<PairedDevice>, WeakReference<T>> = mutableMapOf(),
        blockEmptyDevicesList: Boolean = true
    )
}
