/*
 * Serves firmware bundled in the app's assets in place of the backend. The availability check
 * lists a product's version directories and offers the best one as a product id. Preparation
 * parses that id back, checks that the directory, info file and image exist and that the image
 * decodes, and returns the Base64 text as the prepared data; download then returns it unchanged.
 * Each failure carries a NoFirmwareLocally error whose identifier FirmwareRepository later
 * replaces with the device's serial number.
 */
package com.galvemex.firmwareupdate.firmwareproviders.local

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.firmwareproviders.FirmwareProvider
import com.galvemex.firmwareupdate.firmwareproviders.FirmwareUpdateDeviceDetails
import com.galvemex.firmwareupdate.helpers.ProductIdParser
import com.galvemex.firmwareupdate.model.firmwareavailability.Availability
import com.galvemex.firmwareupdate.model.firmwareavailability.FirmwareUpdateAvailability
import com.galvemex.firmwareupdate.model.firmwareupdatedata.NewFirmwareUpdateData
import com.galvemex.firmwareupdate.network.ApiResponseResult
import com.galvemex.firmwareupdate.preparation.model.DeviceData
import java.util.Base64
import org.json.JSONException
import org.json.JSONObject

/**
 * Firmware embedded in the app: EmbeddedResources/<hardware type>/<version>/info.json names the
 * image file ({"image": "<file>"}) beside it, which holds the image in Base64. A firmware that
 * can't be had answers a GenericError with its [LocalFirmwareErrorCode] as code.
 */
internal class LocalFirmwareProvider(
    private val contentProvider: EmbeddedImageContentProvider
) : FirmwareProvider {

    private companion object {
        const val INFO_FILE = "info.json"
        const val IMAGE_KEY = "image"
    }

    /**
     * The newest embedded version above the device's and not above the highest it supports.
     */
    override suspend fun checkNextFirmwareVersion(
        firmwareUpdateDeviceDetails: FirmwareUpdateDeviceDetails
    ): ApiResponseResult<FirmwareUpdateAvailability> = with(firmwareUpdateDeviceDetails) {
        val versions = versionsOf(hiType)
        // No version directory for the hardware type means the product is not embedded at all.
        if (versions.isEmpty()) return failure(LocalFirmwareErrorCode.PRODUCT_NOT_FOUND, hiType, deviceIdentifier)
        // Only versions above the current one and at most the supported maximum count. With 1.9,
        // 1.10 and 2.0 embedded, a current version of 1.9 and a maximum of 1.10, the result is
        // 1.10.
        val newest = versions
            .filter { compareVersions(it, currentHiVersion) > 0 && compareVersions(it, maxSupportedHiVersion) <= 0 }
            .maxWithOrNull(::compareVersions)
        ApiResponseResult.Success(
            newest?.let {
                // The offer is a product id built from the hardware type and the chosen version;
                // triggerNewFirmwareDownload parses it back.
                FirmwareUpdateAvailability(Availability.AVAILABLE, ProductIdParser.ProductId(hiType, it).toString())
            } ?: FirmwareUpdateAvailability(Availability.NOT_AVAILABLE)
        )
    }

    override suspend fun triggerNewFirmwareDownload(
        preparationDataDevice: DeviceData,
        privateLabel: String,
        mainBrand: String,
        oldProductId: String,
        newProductId: String
    ): ApiResponseResult<NewFirmwareUpdateData> {
        // An id that does not parse is reported against the id itself.
        val productId = ProductIdParser.parseProductId(newProductId)
            ?: return failure(LocalFirmwareErrorCode.NO_FIRMWARE_FOUND, newProductId, oldProductId)
        val versions = versionsOf(productId.hardwareType)
        val directory = "${productId.hardwareType}/${productId.version}"
        // An empty listing means an unknown product; otherwise the requested version must be one
        // of the listed directories.
        val error = when {
            versions.isEmpty() -> LocalFirmwareErrorCode.PRODUCT_NOT_FOUND
            productId.version !in versions -> LocalFirmwareErrorCode.VERSION_NOT_FOUND
            else -> null
        }
        if (error != null) return failure(error, directory, oldProductId)

        val info = contentProvider.getFileContents("$directory/$INFO_FILE")
            ?: return failure(LocalFirmwareErrorCode.INFO_FILE_MISSING, directory, oldProductId)
        // A JSON syntax error and an info file without the image key both fail here as a corrupt
        // info file.
        val imageFile = try {
            JSONObject(info).getString(IMAGE_KEY)
        } catch (exception: JSONException) {
            return failure(LocalFirmwareErrorCode.INFO_FILE_CORRUPT, directory, oldProductId)
        }
        val image = contentProvider.getFileContents("$directory/$imageFile")
            ?: return failure(LocalFirmwareErrorCode.IMAGE_FILE_MISSING, directory, oldProductId)
        // The image is decoded only to check it; the bytes are dropped, and FirmwareRepository
        // decodes the text again.
        try {
            Base64.getMimeDecoder().decode(image)
        } catch (exception: IllegalArgumentException) {
            return failure(LocalFirmwareErrorCode.IMAGE_FILE_CORRUPT, directory, oldProductId)
        }
        // Surrounding whitespace is trimmed from the returned text, and the new product id serves
        // as the firmware update id.
        return ApiResponseResult.Success(
            NewFirmwareUpdateData(
                resultCode = ApiResponseResult.ChinookError.ResultCode.SUCCESS.value,
                privateLabel = privateLabel,
                firmwareUpdateId = newProductId,
                firmwareImage = image.trim(),
            )
        )
    }

    /**
     * An embedded firmware is complete once found.
     */
    override suspend fun downloadFirmware(
        newFirmwareUpdateData: NewFirmwareUpdateData
    ): ApiResponseResult<NewFirmwareUpdateData> = ApiResponseResult.Success(newFirmwareUpdateData)

    /**
     * The version directories of a product. An asset listing may name nested files by their path
     * (Robolectric's listing of a packed APK does), so only the first segment is kept.
     */
    private fun versionsOf(product: String) =
        contentProvider.getDirectoryContents(product).map { it.substringBefore('/') }.distinct().toList()

    /**
     * The message is the code's text followed by the path, as in "<code>: <type>/<version>".
     * deviceIdentifier is the old product id, except in the availability check, where it is the
     * device identifier.
     */
    private fun failure(code: LocalFirmwareErrorCode, path: String, deviceIdentifier: String) =
        ApiResponseResult.GenericError(
            code = code.code,
            error = FirmwareUpdateError.NoFirmwareLocally("$code: $path", deviceIdentifier)
        )

    /**
     * Dotted versions compare part by part as numbers: 1.10 is above 1.9.
     */
    private fun compareVersions(first: String, second: String): Int {
        // Parts that are not numbers count as 0, so "1.a" equals "1.0".
        val firstParts = first.split('.').map { it.toIntOrNull() ?: 0 }
        val secondParts = second.split('.').map { it.toIntOrNull() ?: 0 }
        // Missing parts count as 0, so "1" and "1.0.0" compare equal, and a directory "1.0.0" is
        // not offered to a device at "1".
        return (0 until maxOf(firstParts.size, secondParts.size))
            .map { (firstParts.getOrNull(it) ?: 0).compareTo(secondParts.getOrNull(it) ?: 0) }
            .firstOrNull { it != 0 } ?: 0
    }
}
