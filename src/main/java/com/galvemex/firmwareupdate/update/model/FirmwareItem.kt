package com.galvemex.firmwareupdate.update.model

/**
 * The firmware chosen for a device.
 */
internal data class FirmwareItem(
    val serialNumber: String,
    val newProductId: String,
)
