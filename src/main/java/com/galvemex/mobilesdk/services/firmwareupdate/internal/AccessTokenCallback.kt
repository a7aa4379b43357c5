/*
 * Converts the SDK's access-token result into the form the firmware-update component expects: on
 * success the token's value string is passed on, and on failure an error is logged and an
 * invalid-auth-token failure is returned. The service is used only for its logger, and the scope
 * only for the log tag.
 */
package com.galvemex.mobilesdk.services.firmwareupdate.internal

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.helpers.ResponseResult
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.AccessToken
import com.galvemex.mobilesdk.services.common.AsyncResult
import kotlinx.coroutines.CoroutineScope

internal class AccessTokenCallback(
    private val result: (ResponseResult<String, FirmwareUpdateError>) -> Unit,
    private val service: FirmwareUpdateServiceImpl,
    private val scope: CoroutineScope,
) : (AsyncResult<AccessToken, SMError>) -> Unit {
    override fun invoke(it: AsyncResult<AccessToken, SMError>) {
        if (it is AsyncResult.Success) {
            result(ResponseResult.Success(it.result.value))
        } else if (it is AsyncResult.Failure) {
            service.logger.error(scope.getTAG(), "Error when trying to obtain" + "accessToken.")
            // The SMError detail is not passed on, so the caller only ever sees InvalidAuthToken.
            result(ResponseResult.Failure(FirmwareUpdateError.InvalidAuthToken()))
        }
    }
}
