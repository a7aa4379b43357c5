package com.galvemex.firmwareupdate.model.firmwareavailability

/**
 * The backend's answer to an availability check: whether a newer firmware exists, its product id
 * and the severity of its release.
 */
data class FirmwareUpdateAvailability internal constructor(
    internal val availability: Availability,
    val newProductId: String? = null,
    internal val releaseSeverity: ReleaseSeverity? = null,
)

/**
 * What a caller learns of the firmware available for a device.
 */
data class UpdateMetadata(
    val isUpdateAvailable: Boolean,
    val newFirmwareVersion: String?,
    val isHighSeverity: Boolean,
)
