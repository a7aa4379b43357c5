/*
 * Plain holders of the host's backend settings: base URL, key, User-Agent and a token source. They
 * also hold the OAuth2 client-credentials and timing settings for fitting-state requests. The
 * classes only carry these values and check none of them.
 */
package com.galvemex.mobilesdk.requiredinterface

import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult

/** How the SDK reaches the backend. */
class NetworkConfig(
    val apiBaseUrl: String,
    val apiKey: String,
    val userAgent: UserAgent,
    val authToken: AuthToken
)

/** The User-Agent header the SDK sends. */
class UserAgent(val headerValue: String)

/** Gives the access token for the backend. */
interface AuthToken {
    /**
     * Answers through the callback, with Success holding the token or Failure holding an SMError.
     */
    fun getAccessToken(result: (AsyncResult<AccessToken, SMError>) -> Unit)
}

data class AccessToken(val value: String)

/** The OAuth2 client-credentials grant of a token server; the timeout is in milliseconds. */
class OAuth2ClientCredentialsTokenConfiguration(
    val tokenServerUrl: String,
    val clientID: String,
    val clientSecret: String,
    val scopes: String,
    val grantType: String = "client_credentials",
    val timeout: Long
)

/** Where and how the fitting state is fetched; times are in milliseconds. */
class FittingStateClientConfiguration(
    val tokenConfiguration: OAuth2ClientCredentialsTokenConfiguration,
    val fittingStateUrl: String,
    val totalTimeout: Long,
    val singleTimeout: Long,
    val pollingInterval: Long
)
