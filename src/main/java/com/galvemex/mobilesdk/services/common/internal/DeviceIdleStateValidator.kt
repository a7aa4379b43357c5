/*
 * Before a service takes devices, checks a firmware update service held by weak reference. It
 * throws when that service has any device whose update is not IDLE.
 */
package com.galvemex.mobilesdk.services.common.internal

import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateService
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateState
import java.lang.ref.WeakReference

/** Refuses a service on devices whose firmware update is not idle. */
internal interface DeviceIdleStateValidator {
    /** Throws [SMException] with [InvalidArgumentReason.DeviceInUse] if the live [firmwareUpdateService] has a device not [FirmwareUpdateState.IDLE]. */
    @Throws(SMException::class)
    fun validateFirmwareUpdateIsIdleOrThrow(firmwareUpdateService: WeakReference<FirmwareUpdateService>?)
}

internal class DeviceIdleStateValidatorImpl(private val logger: Logger) : DeviceIdleStateValidator {
    override fun validateFirmwareUpdateIsIdleOrThrow(firmwareUpdateService: WeakReference<FirmwareUpdateService>?) {
        // There is nothing to check when no reference is given, its service was collected, or the
        // service is disposed.
        val service = firmwareUpdateService?.get()?.takeIf { !it.disposed } ?: return
        // Keeps the devices in any state other than IDLE, so an empty map passes.
        val busy = service.updateState.value.filterValues { it != FirmwareUpdateState.IDLE }
        if (busy.isNotEmpty()) {
            // toSet lists each busy state once, even when several devices share it.
            val reason = InvalidArgumentReason.DeviceInUse("The firmware update of ${busy.keys.joinToString()} is ${busy.values.toSet().joinToString()}.")
            // Logged at error before the throw, so the refusal shows in the host log even if the
            // caller swallows the exception.
            logger.error(TAG, reason.description)
            throw SMException(SMError.InvalidArgument(reason))
        }
    }
}
