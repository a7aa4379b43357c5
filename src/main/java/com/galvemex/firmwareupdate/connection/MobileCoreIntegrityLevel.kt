package com.galvemex.firmwareupdate.connection

/**
 * Integrity levels have the order from lowest to highest (the higher the greater is the danger).
 */
enum class MobileCoreIntegrityLevel {
    /**
     * Declared lowest to highest, so ordinal comparisons rank the danger; reordering changes that
     * ranking.
     */
    NOTHING_CRITICAL,
    NON_PERSISTENT_DENIAL_OF_SERVICE,
    PERSISTENT_DENIAL_OF_SERVICE,
    CORRUPTION_OF_CAM_PARAMETERS,
    BREACH_OF_MEDICAL_SAFETY,
    SUBVERSION_OF_SECURITY_MECHANISMS
}
