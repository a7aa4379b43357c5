/*
 * Three-way marker for a device's CROS role: none, RX or TX.
 */
package com.galvemex.firmwareupdate.model

enum class DeviceCrosIdentification {
    NO_CROS,
    CROS_RX,
    CROS_TX;


}
