/*
 * Works out a device's update state from the state stored under its serial number and whether the
 * device currently reports itself operational.
 */
package com.galvemex.firmwareupdate

import com.galvemex.firmwareupdate.extensions.serialNumber
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.model.UpdateState

internal suspend fun FirmwareUpdateComponentImpl.validateDeviceState(
    device: FirmwareUpdateDevice
): UpdateState {

    val storedUpdateState = updateStateStorage.getState(device.serialNumber)
    val isDeviceOperational = deviceInformationReader.isDeviceOperational(device).getOrThrow()

    if (isDeviceOperational) {
        // The country code is read only from an operational device.
        readCountryCodeFromHI(device)
    }

    return mapUpdateState(
        updateState = storedUpdateState,
        isDeviceOperational = isDeviceOperational,
        device = device
    )
}
