/*
 * Data-class equality on serialNumber lets it serve as a map key.
 */
package com.galvemex.health.model

/** Identifies a hearing device by its serial number. */
data class DeviceInfo(val serialNumber: String) {
    companion object {
        /** The key of values combined from all devices. */
        val COMBINED = DeviceInfo("")
    }
}
