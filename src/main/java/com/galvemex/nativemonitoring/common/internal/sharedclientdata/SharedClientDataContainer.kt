/*
 * Reads the device's shared client data and parses its country code. A failed read and a parser
 * failure both end as a failed Result, since mapCatching catches what getOrThrow throws.
 */
package com.galvemex.nativemonitoring.common.internal.sharedclientdata

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.firmwareupdate.helpers.SharedClientDataContainer as SharedClientDataParser

/** Reads items of a device's shared client data file with the firmware update's parser. */
class SharedClientDataContainer {
    suspend fun readCountryCode(device: MonitoringDevice): Result<String> =
        device.readSharedClientData().mapCatching {
            SharedClientDataParser(it, device.descriptor.serialNumber).readCountryCode().getOrThrow()
        }
}
