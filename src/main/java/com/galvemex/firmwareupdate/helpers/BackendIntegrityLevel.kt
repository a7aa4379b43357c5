/*
 * Converts an integer integrity level to the MobileCoreIntegrityLevel entry of the same name. Only
 * 0, 3, 6, 8, 9 and 12 are accepted; any other number, including those in the gaps, makes the
 * companion function throw ConversionError.NothingToConvert.
 */
package com.galvemex.firmwareupdate.helpers

import com.galvemex.firmwareupdate.connection.MobileCoreIntegrityLevel
import com.galvemex.firmwareupdate.errors.ConversionError

/**
 * Integrity level values.
 */
internal enum class BackendIntegrityLevel(
    val value: Int
) {
    NOTHING_CRITICAL(0),
    NON_PERSISTENT_DENIAL_OF_SERVICE(3),
    PERSISTENT_DENIAL_OF_SERVICE(6),
    CORRUPTION_OF_CAM_PARAMETERS(8),
    BREACH_OF_MEDICAL_SAFETY(9),
    SUBVERSION_OF_SECURITY_MECHANISMS(12);

    companion object {
        fun toMobileCoreIntegrityLevel(deviceIntegrityLevel: Int): MobileCoreIntegrityLevel {
            // find compares each entry's value with the argument, so 8 yields
            // CORRUPTION_OF_CAM_PARAMETERS and then its MobileCore counterpart, while 7 yields
            // null; the when lists every entry, so a new entry needs a new branch to compile.
            val mobileCoreIntegrityLevel = values()
                .find { it.value == deviceIntegrityLevel }
                ?.let { backendIntegrityLevel ->
                    when (backendIntegrityLevel) {
                        NOTHING_CRITICAL -> MobileCoreIntegrityLevel.NOTHING_CRITICAL
                        NON_PERSISTENT_DENIAL_OF_SERVICE -> MobileCoreIntegrityLevel.NON_PERSISTENT_DENIAL_OF_SERVICE
                        PERSISTENT_DENIAL_OF_SERVICE -> MobileCoreIntegrityLevel.PERSISTENT_DENIAL_OF_SERVICE
                        CORRUPTION_OF_CAM_PARAMETERS -> MobileCoreIntegrityLevel.CORRUPTION_OF_CAM_PARAMETERS
                        BREACH_OF_MEDICAL_SAFETY -> MobileCoreIntegrityLevel.BREACH_OF_MEDICAL_SAFETY
                        SUBVERSION_OF_SECURITY_MECHANISMS -> MobileCoreIntegrityLevel.SUBVERSION_OF_SECURITY_MECHANISMS
                    }
                }

            // Null is reached only for an unmatched number; the thrown error names that number and
            // has no cause.
            if (mobileCoreIntegrityLevel == null) {
                throw ConversionError.NothingToConvert(
                    "Cannot translate to MOC integrity level value, Unknown integrity level $deviceIntegrityLevel",
                    null
                )
            }

            return mobileCoreIntegrityLevel
        }
    }
}
