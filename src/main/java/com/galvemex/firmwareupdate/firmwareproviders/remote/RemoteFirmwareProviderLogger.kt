/*
 * Logs the result of a device's firmware availability check to the LogService under one fixed tag.
 * A successful answer goes out at debug level and a failure's message at error level.
 */
package com.galvemex.firmwareupdate.firmwareproviders.remote

import com.galvemex.firmwareupdate.LogService
import com.galvemex.firmwareupdate.model.firmwareavailability.FirmwareUpdateAvailability
import com.galvemex.firmwareupdate.network.ApiResponseResult

internal class RemoteFirmwareProviderLogger(private val logService: LogService) {
    private companion object {
        const val TAG = "RemoteFirmwareProvider"
    }

    fun logSuccess(deviceIdentifier: String, result: ApiResponseResult.Success<FirmwareUpdateAvailability>) {
        logService.d(TAG, "Availability for $deviceIdentifier: ${result.value}")
    }

    fun logError(deviceIdentifier: String, error: Throwable) {
        // Only the throwable's message is logged, so a null message prints as "null" and no stack
        // trace is written.
        logService.e(TAG, "Availability check for $deviceIdentifier failed: ${error.message}")
    }
}
