/*
 * Models the four outcomes reported for a firmware update, each pairing the device and phone
 * contexts with an optional error. Failure and Terminate require an error. Success and Outside
 * expose an error that nothing in their classes sets, so it stays null.
 */
package com.galvemex.firmwareupdate.datalogging.models

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError

private const val ANONYMIZED_SERIAL_NUMBER = "*********"

sealed interface AnalyticsUpdateContext {

    val deviceContext: AnalyticsDeviceContext
    val phoneContext: AnalyticsPhoneContext
    val error: FirmwareUpdateError?

    val anonymizedErrorMessage: String?
        get() = error?.run {
            // A blank serial is left as is, so that no spaces or empty matches get masked.
            // Otherwise matching ignores case, so with serial "ab12" the message "AB12 failed"
            // becomes "********* failed".
            if (deviceContext.serialNumber.isNotBlank()) {
                message.replace(deviceContext.serialNumber, ANONYMIZED_SERIAL_NUMBER, true)
            } else {
                message
            }
        }

    data class Success(
        override val deviceContext: AnalyticsDeviceContext,
        override val phoneContext: AnalyticsPhoneContext
    ) : AnalyticsUpdateContext {
        override var error: FirmwareUpdateError? = null
            private set
    }

    data class Failure(
        override val deviceContext: AnalyticsDeviceContext,
        override val phoneContext: AnalyticsPhoneContext,
        override val error: FirmwareUpdateError
    ) : AnalyticsUpdateContext

    data class Outside(
        override val deviceContext: AnalyticsDeviceContext,
        override val phoneContext: AnalyticsPhoneContext
    ) : AnalyticsUpdateContext {
        override var error: FirmwareUpdateError? = null
            private set
    }

    data class Terminate(
        override val deviceContext: AnalyticsDeviceContext,
        override val phoneContext: AnalyticsPhoneContext,
        override val error: FirmwareUpdateError
    ) : AnalyticsUpdateContext
}
