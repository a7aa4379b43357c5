package com.galvemex.firmwareupdate.model.firmwareupdatedata

import com.galvemex.firmwareupdate.preparation.model.DeviceData

/**
 * What the backend needs to prepare the new firmware for a device.
 */
data class CurrentFirmwareData(
    val deviceData: DeviceData,
    val privateLabel: String,
    val mainBrand: String,
    val oldProductId: String,
    val newProductId: String,
)

/**
 * A prepared firmware: its id, the state of its preparation (resultCode, "Success" once ready)
 * and, once ready, the image (Base64).
 */
data class NewFirmwareUpdateData(
    val resultCode: String,
    val privateLabel: String,
    val firmwareUpdateId: String,
    val firmwareImage: String? = null,
)
