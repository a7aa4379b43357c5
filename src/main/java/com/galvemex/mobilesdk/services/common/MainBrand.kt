package com.galvemex.mobilesdk.services.common

/**
 * Defines the main brand used for the current configuration
 */
enum class MainBrand {
    /**
     * UNDEFINED and UNKNOWN are distinct values at both ends.
     */
    UNDEFINED,
    PHONAK,
    UNITRON,
    ADVANCED_BIONICS,
    HANSATON,
    VISTA,
    SENNHEISER,
    UNKNOWN
};
