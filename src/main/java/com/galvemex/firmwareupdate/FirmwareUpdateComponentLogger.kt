/*
 * Formats the component's log lines under one tag. Stages are logged as "serial: stage" at debug
 * level, and request outcomes as the success value at debug level or as the error's class name and
 * message at error level.
 */
package com.galvemex.firmwareupdate

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.helpers.ResponseResult
import com.galvemex.firmwareupdate.model.UpdateStage

/**
 * The component's log: each device's stages and the outcome of each request.
 */
internal class FirmwareUpdateComponentLogger(private val logService: LogService) {
    fun logStage(serialNumber: String, stage: UpdateStage) {
        logService.d(TAG, "$serialNumber: $stage")
    }

    fun logResult(request: String, result: ResponseResult<*, FirmwareUpdateError>) {
        when (result) {
            is ResponseResult.Success -> logService.d(TAG, "$request: ${result.result}")
            is ResponseResult.Failure -> logService.e(TAG, "$request failed: ${result.error.javaClass.simpleName} ${result.error.message}")
        }
    }

    private companion object {
        const val TAG = "FirmwareUpdateComponent"
    }
}
