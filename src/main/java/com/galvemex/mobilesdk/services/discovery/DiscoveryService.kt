/*
 * Declares discovery as a single run at a time: started with a callback, ended with stop and,
 * being Disposable, closed for good by dispose.
 */
package com.galvemex.mobilesdk.services.discovery

import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.SMException

/** Finds the hearing devices around the phone that can be paired. */
interface DiscoveryService : Disposable {
    /**
     * Starts discovering until [stop]; each device found is reported once, on the SDK's handler.
     *
     * @throws SMException with InvalidRequest(InvalidState) while discovering or once disposed.
     */
    fun start(deviceDiscovered: (DiscoveredDevice) -> Unit)

    fun stop()
}
