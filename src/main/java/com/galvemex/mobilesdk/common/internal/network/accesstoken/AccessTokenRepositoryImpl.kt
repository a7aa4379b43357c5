/*
 * Fetches an access token by handing the client credentials and the user agent's header value to
 * the Retrofit service, inside ApiErrorWrapper.wrapApiError, which yields the AsyncResult of
 * AccessTokenResponse or SMError returned here.
 */
package com.galvemex.mobilesdk.common.internal.network.accesstoken

import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.requiredinterface.UserAgent
import com.galvemex.mobilesdk.services.common.AsyncResult

internal class AccessTokenRepositoryImpl(
    private val apiService: AccessTokenRetrofitApiService,
) : AccessTokenRepository {
    override suspend fun getAccessToken(
        url: String,
        userAgent: UserAgent,
        clientId: String,
        clientSecret: String,
        grantType: String,
        scope: String,
    ): AsyncResult<AccessTokenResponse, SMError> {
        return ApiErrorWrapper.wrapApiError {
            // Arguments are passed by position, so their order must match the service method's
            // parameter list.
            apiService.getAccessToken(
                url,
                userAgent.headerValue,
                clientId,
                clientSecret,
                grantType,
                scope,
            )
        }
    }
}
