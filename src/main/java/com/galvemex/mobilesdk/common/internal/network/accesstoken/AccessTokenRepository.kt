package com.galvemex.mobilesdk.common.internal.network.accesstoken

import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.requiredinterface.UserAgent
import com.galvemex.mobilesdk.services.common.AsyncResult
import java.io.IOException

internal interface AccessTokenRepository {
    /**
     * Requests an access token for the given client credentials.
     *
     * @param url The URL of the token endpoint
     * @param userAgent user agent
     * @param clientId client ID
     * @param clientSecret client secret
     * @param grantType grant type
     * @param scope requested scope
     */
    @Throws(IOException::class)
    suspend fun getAccessToken(
        url: String,
        userAgent: UserAgent,
        clientId: String,
        clientSecret: String,
        grantType: String,
        scope: String,
    ): AsyncResult<AccessTokenResponse, SMError>
}
