package com.galvemex.mobilesdk.services.common

/**
 * Cros identification. Defines the role of the device in a cros connection or CROS feature.
 */
enum class CrosIdentification {
    /**
     * This side is fitted in a default way without any cros involved.
     */
    NO_CROS,
    /**
     * This side is a cros RX side.
     */
    CROS_RX,
    /**
     * This side is a cros TX side.
     */
    CROS_TX
}
