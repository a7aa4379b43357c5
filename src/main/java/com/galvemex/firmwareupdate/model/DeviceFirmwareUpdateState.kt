/*
 * Two-value marker for whether a device is mid firmware update or available.
 */
package com.galvemex.firmwareupdate.model

enum class DeviceFirmwareUpdateState {
    IN_FIRMWARE_UPDATE_STATE,
    AVAILABLE ;
}
