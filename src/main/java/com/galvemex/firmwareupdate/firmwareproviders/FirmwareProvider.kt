/*
 * The contract for firmware sources, remote or embedded. FirmwareRepository calls them in order:
 * check availability, trigger preparation for a new product id, then download. Results come as
 * ApiResponseResult, and the repository turns failures into FirmwareUpdateError.
 */
package com.galvemex.firmwareupdate.firmwareproviders

import com.galvemex.firmwareupdate.model.firmwareavailability.FirmwareUpdateAvailability
import com.galvemex.firmwareupdate.model.firmwareupdatedata.NewFirmwareUpdateData
import com.galvemex.firmwareupdate.network.ApiResponseResult
import com.galvemex.firmwareupdate.preparation.model.DeviceData

/**
 * Where firmware comes from: whether a newer one exists, its preparation for a device and its
 * download.
 */
internal interface FirmwareProvider {
    suspend fun checkNextFirmwareVersion(
        firmwareUpdateDeviceDetails: FirmwareUpdateDeviceDetails
    ): ApiResponseResult<FirmwareUpdateAvailability>

    /**
     * FirmwareRepository passes the descriptor's product id as oldProductId.
     */
    suspend fun triggerNewFirmwareDownload(
        preparationDataDevice: DeviceData,
        privateLabel: String,
        mainBrand: String,
        oldProductId: String,
        newProductId: String
    ): ApiResponseResult<NewFirmwareUpdateData>

    /**
     * The repository reads firmwareImage from the result and treats a null image as an error.
     */
    suspend fun downloadFirmware(
        newFirmwareUpdateData: NewFirmwareUpdateData
    ): ApiResponseResult<NewFirmwareUpdateData>
}

/**
 * A device as the availability check describes it; [deviceIdentifier] names it in the log.
 */
internal data class FirmwareUpdateDeviceDetails(
    val deviceIdentifier: String,
    val hiType: String,
    val currentHiVersion: String,
    val maxSupportedHiVersion: String,
    val languageCode: String,
    val countryCode: String,
    val distributor: String,
    val brand: String,
    val privateLabel: String,
)
