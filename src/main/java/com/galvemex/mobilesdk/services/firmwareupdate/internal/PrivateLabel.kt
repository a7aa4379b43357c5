/*
 * Exposes the core's device private label to firmware update, which reads it as the label's name.
 */
package com.galvemex.mobilesdk.services.firmwareupdate.internal

import com.galvemex.mobilecore.DevicePrivateLabel

/**
 * The device's private label as the firmware update passes it on (to the backend: its name).
 */
internal data class PrivateLabel(val value: DevicePrivateLabel) : com.galvemex.firmwareupdate.firmwaredevice.PrivateLabel {
    override fun toString() = value.name
}
