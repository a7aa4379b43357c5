/*
 * Stands between the update flow and the FirmwareProvider. It builds the availability request from
 * a device's descriptor, asks the provider to prepare and download firmware, and keeps downloaded
 * images in FirmwareCache as Base64 text. Every provider result passes through valueOrThrow, so
 * callers get either a value or a FirmwareUpdateError naming the device's serial number. Images
 * are decoded with the MIME Base64 decoder both when downloaded and when read back from the cache.
 */
package com.galvemex.firmwareupdate.firmwareproviders

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.errors.productNotSupportedError
import com.galvemex.firmwareupdate.errors.toFirmwareUpdateError
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.firmwareproviders.helper.ProductVersionMapper
import com.galvemex.firmwareupdate.model.firmwareavailability.FirmwareUpdateAvailability
import com.galvemex.firmwareupdate.model.firmwareupdatedata.NewFirmwareUpdateData
import com.galvemex.firmwareupdate.network.ApiResponseResult
import com.galvemex.firmwareupdate.preparation.model.DeviceData
import com.galvemex.firmwareupdate.update.FirmwareCache
import java.util.Base64

/**
 * The firmware of the devices: whether a newer one exists, its preparation and download through
 * the provider, and the downloaded images kept in the cache. Each call throws the
 * [FirmwareUpdateError] that keeps it from its result.
 */
internal class FirmwareRepository(
    private val languageCode: String,
    private val firmwareCache: FirmwareCache,
    private val productVariantMapperHelper: ProductVersionMapper,
    private val firmwareProvider: FirmwareProvider,
) {
    /**
     * Throws productNotSupportedError when the descriptor has no version, or when the info
     * database has no maximum version for it; either way this happens before the provider is
     * asked.
     */
    suspend fun checkAvailability(device: FirmwareUpdateDevice, countryCode: String?): FirmwareUpdateAvailability {
        val descriptor = device.descriptor
        val details = FirmwareUpdateDeviceDetails(
            deviceIdentifier = descriptor.serialNumber,
            hiType = descriptor.deviceType,
            currentHiVersion = descriptor.version ?: throw productNotSupportedError,
            maxSupportedHiVersion = productVariantMapperHelper.maxSupportedHiVersion(descriptor),
            languageCode = languageCode,
            countryCode = countryCode ?: UNKNOWN_COUNTRY_CODE,
            distributor = descriptor.distributor,
            brand = descriptor.mainBrandName,
            privateLabel = descriptor.privateLabel.toString(),
        )
        return firmwareProvider.checkNextFirmwareVersion(details).valueOrThrow(descriptor.serialNumber)
    }

    /**
     * The image downloaded earlier for the device and this product id, if any.
     */
    fun cachedImage(serialNumber: String, newProductId: String): ByteArray? =
        firmwareCache.get(serialNumber, newProductId)?.let(::decode)

    /**
     * The device's current product id goes to the provider as the old one, and a failure is
     * reported with the device's serial number.
     */
    suspend fun prepareFirmware(device: FirmwareUpdateDevice, deviceData: DeviceData, newProductId: String): NewFirmwareUpdateData {
        val descriptor = device.descriptor
        return firmwareProvider.triggerNewFirmwareDownload(
            deviceData, descriptor.privateLabel.toString(), descriptor.mainBrandName, descriptor.productId, newProductId
        ).valueOrThrow(descriptor.serialNumber)
    }

    suspend fun downloadFirmware(serialNumber: String, preparedFirmware: NewFirmwareUpdateData, newProductId: String): ByteArray {
        val image = firmwareProvider.downloadFirmware(preparedFirmware).valueOrThrow(serialNumber).firmwareImage
            ?: throw FirmwareUpdateError.Generic("The prepared firmware holds no image", serialNumber)
        // Decoding comes before caching, so text that fails to decode throws
        // IllegalArgumentException and is never cached; the cache holds the undecoded Base64
        // string.
        val decoded = decode(image)
        firmwareCache.put(serialNumber, newProductId, image)
        return decoded
    }

    /**
     * Forgets the device's image once it is on the device.
     */
    fun forget(serialNumber: String) = firmwareCache.remove(serialNumber)

    /**
     * The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
     * wrapped image text still decodes.
     */
    private fun decode(image: String): ByteArray = Base64.getMimeDecoder().decode(image)

    /**
     * A NoFirmwareLocally failure is rebuilt with the device's serial number, since the local
     * preparation fills that field with the old product id. Any other FirmwareUpdateError is
     * thrown as it is, and any other throwable becomes a Generic error for the device.
     */
    private fun <T> ApiResponseResult<T>.valueOrThrow(serialNumber: String): T = when (this) {
        is ApiResponseResult.Success -> value
        // The provider's preparation knows no serial number, so a missing local firmware is named here.
        is ApiResponseResult.Failure -> throw (error as? FirmwareUpdateError.NoFirmwareLocally)
            ?.let { FirmwareUpdateError.NoFirmwareLocally(it.noAvailableFirmware, serialNumber) }
            ?: error.toFirmwareUpdateError(serialNumber)
    }

    private companion object {
        /** The country code a device without a written one is checked with (as the analytics context has it). */
        const val UNKNOWN_COUNTRY_CODE = "ZZ"
    }
}
