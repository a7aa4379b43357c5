/*
 * Converts a firmware update error into a result, treating an unsupported product as success.
 */
package com.galvemex.firmwareupdate

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.errors.productNotSupportedError
import com.galvemex.firmwareupdate.helpers.ResponseResult

internal suspend fun updateErrorResult(
    error: FirmwareUpdateError
): ResponseResult<Unit, FirmwareUpdateError> =
    when (error) {
        // Matched by equality, so only productNotSupportedError becomes success; every other error
        // fails.
        productNotSupportedError -> ResponseResult.Success(Unit)
        else -> ResponseResult.Failure(error)
    }
