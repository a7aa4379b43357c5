/*
 * Declares the check a connecting device set runs, which gives either success or the SMError that
 * explains the refusal.
 */
package com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator

import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.Result

/** A check run when a device connects; a failure releases the connection. */
internal interface ConnectDeviceValidator {
    fun validate(): Result<Unit, SMError>
}
