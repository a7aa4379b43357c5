/*
 * Declares the starting and stopping of periodic RSSI observations, each identified by a UUID.
 */
package com.galvemex.mobilesdk.services.monitoring

import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result
import java.util.UUID

/**
 * Reads the RSSI of devices every readInterval milliseconds (at least 100) while the service runs;
 * a device can be in one observation at a time.
 */
interface RssiProvider {
    /**
     * Each read arrives as an RssiEvent carrying the returned UUID; a refused start comes back as
     * the failure Result.
     */
    fun startObservingRssi(readInterval: Int, devices: Set<PairedDevice>, event: (RssiEvent) -> Unit): Result<UUID, SMError>

    fun stopObservingRssi(uuid: UUID)
}
