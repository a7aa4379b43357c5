/*
 * Converts an integer confidentiality level to the MobileCoreConfidentialityLevel entry of the
 * same name. Only the five listed numbers (0, 3, 6, 7 and 9) convert; any other number makes the
 * companion function throw ConversionError.NothingToConvert instead of returning a default.
 */
package com.galvemex.firmwareupdate.helpers

import com.galvemex.firmwareupdate.connection.MobileCoreConfidentialityLevel
import com.galvemex.firmwareupdate.errors.ConversionError

internal enum class BackendConfidentialityLevel(
    val value: Int
) {
    NOT_CONFIDENTIAL(0),
    DEVICE_IDENTIFIABLE_INFORMATION(3),
    PERSONALLY_IDENTIFIABLE_INFORMATION(6),
    HEALTH_DATA(7),
    CRYPTO_SECRET_OR_IP(9);

    companion object {
        fun toMobileCoreConfidentialityLevel(deviceConfidentialityLevel: Int): MobileCoreConfidentialityLevel {
            // Lookup is by exact value match, so 6 finds PERSONALLY_IDENTIFIABLE_INFORMATION and
            // returns the matching MobileCore entry, while 5 matches nothing and leaves null.
            val mobileCoreConfidentialityLevel = values()
                .find { it.value == deviceConfidentialityLevel }
                ?.let { backendConfidentialityLevel ->
                    when (backendConfidentialityLevel) {
                        NOT_CONFIDENTIAL -> MobileCoreConfidentialityLevel.NOT_CONFIDENTIAL
                        DEVICE_IDENTIFIABLE_INFORMATION -> MobileCoreConfidentialityLevel.DEVICE_IDENTIFIABLE_INFORMATION
                        PERSONALLY_IDENTIFIABLE_INFORMATION -> MobileCoreConfidentialityLevel.PERSONALLY_IDENTIFIABLE_INFORMATION
                        HEALTH_DATA -> MobileCoreConfidentialityLevel.HEALTH_DATA
                        CRYPTO_SECRET_OR_IP -> MobileCoreConfidentialityLevel.CRYPTO_SECRET_OR_IP
                    }
                }

            // Null only arises from an unmatched number; the error message includes that number
            // and passes no cause.
            if (mobileCoreConfidentialityLevel == null) {
                throw ConversionError.NothingToConvert(
                    "Cannot translate to MOC confidentiality level value, Unknown confidentiality level $deviceConfidentialityLevel",
                    null
                )
            }

            return mobileCoreConfidentialityLevel
        }
    }
}
