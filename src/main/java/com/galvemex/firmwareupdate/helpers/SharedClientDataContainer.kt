/*
 * Reads the two-character country code from a shared client data byte array. The schema version
 * byte at offset 0 is checked first; then each byte at offsets 95 and 96 is checked against the
 * item's default value and turned into a character. Every failure comes back as Result.failure
 * holding FirmwareUpdateError.Generic tagged with the device serial number.
 */
package com.galvemex.firmwareupdate.helpers

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.extensions.schemaVersion
import com.galvemex.firmwareupdate.extensions.stringChar

internal class SharedClientDataContainer(
    private val data: ByteArray,
    private val deviceSerialNumber: String
) {
    /**
     * Reads the country code from the shared client data of the BIN file
     */
    fun readCountryCode(): Result<String> {

        // Reads the schema version of the shared client data.
        // We have to read and apply schema version information to ensure we parse the file properly.
        val schemaVersion = data[SharedClientDataItem.SCHEMA_VERSION.startIndex].schemaVersion
        // COUNTRY_CODE exists only from V1_8, so a version value such as 107 is rejected before
        // offset 95 is read.
        if (schemaVersion.value < SharedClientDataVersion.V1_8.value) {
            val error = FirmwareUpdateError.Generic(
                reason = "Unsupported shared client bin data version: $schemaVersion",
                deviceId = deviceSerialNumber
            )
            return Result.failure(error)
        }


        val countryCodeBuilder = StringBuilder("")

        (SharedClientDataItem.COUNTRY_CODE.startIndex until SharedClientDataItem.COUNTRY_CODE.startIndex + SharedClientDataItem.COUNTRY_CODE.length).forEach { startIndex ->
            data[startIndex].let {
                // The return inside onFailure leaves readCountryCode at the first unwritten byte,
                // so a partly written code never yields a partial string.
                validateItemNotInDefaultValue(it, SharedClientDataItem.COUNTRY_CODE, deviceSerialNumber)
                    .onFailure { error -> return Result.failure(error) }
                val char = it.stringChar
                countryCodeBuilder.append(char)
            }
        }

        val countryCode = countryCodeBuilder.toString()

        return Result.success(countryCode)
    }

    private fun validateItemNotInDefaultValue(
        value: Byte,
        item: SharedClientDataItem,
        deviceSerialNumber: String
    ): Result<Unit> {
        val default = item.defaultValue
        // Items with no defaultValue, such as SCHEMA_VERSION, always pass.
        return if (default != null && value == default) {
            val error = FirmwareUpdateError.Generic(
                reason = "Value for item: $item has not been written!",
                deviceId = deviceSerialNumber,
            )
            Result.failure(error)
        } else {
            Result.success(Unit)
        }
    }
}
