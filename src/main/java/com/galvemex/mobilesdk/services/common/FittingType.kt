package com.galvemex.mobilesdk.services.common

/**
 * Describes the possible fitting types of a device.
 */
enum class FittingType {
    /**
     * UNKNOWN comes first, so it holds ordinal zero.
     */
    UNKNOWN,
    DEFAULT,
    CUSTOMER,
    LOCKED
}
