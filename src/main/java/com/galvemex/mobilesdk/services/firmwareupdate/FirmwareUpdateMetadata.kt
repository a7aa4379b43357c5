package com.galvemex.mobilesdk.services.firmwareupdate

/**
 * What is known of the firmware available for a device.
 */
data class FirmwareUpdateMetadata(
    val isUpdateAvailable: Boolean,
    val newFirmwareVersion: String?,
    val releaseSeverity: FirmwareUpdateReleaseSeverity,
)
