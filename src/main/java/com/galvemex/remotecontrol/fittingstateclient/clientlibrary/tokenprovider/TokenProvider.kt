/*
 * Supplies bearer tokens by running the OAuth2 client-credentials grant against the configured
 * token server and caching the result. getAccessToken returns the cached token while the clock is
 * still before its expiry. Otherwise it posts a URL-encoded form through httpRequest, turns 401
 * and 403 into UNAUTHORIZED and any other status outside 200..299 into REQUEST_FAILED, and only
 * then parses the JSON body. The token and its expiry are shared state guarded by the instance's
 * monitor.
 */
package com.galvemex.remotecontrol.fittingstateclient.clientlibrary.tokenprovider

import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.OAuth2ClientCredentialsTokenConfiguration
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.WebResourceAccessError
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.WebResourceAccessError.ErrorKind
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.httpRequest
import java.net.URLEncoder
import org.json.JSONObject

/** Gives an access token for the web resources. */
interface TokenProvider {
    /** Throws [WebResourceAccessError] when no token can be had. */
    fun getAccessToken(): String
}

/**
 * Gets its token from the token server with the OAuth2 client-credentials grant and keeps it until
 * it expires.
 */
class OAuth2ClientCredentialsTokenProvider(
    private val tokenConfiguration: OAuth2ClientCredentialsTokenConfiguration
) : TokenProvider {
    private var token: String? = null
    private var expiresAt = 0L

    /**
     * Concurrent callers wait on the instance's monitor, so an expired token leads to one request
     * at a time rather than one per caller.
     */
    @Synchronized
    override fun getAccessToken(): String {
        token?.takeIf { System.currentTimeMillis() < expiresAt }?.let { return it }
        val form = mapOf(
            "grant_type" to "client_credentials",
            "client_id" to tokenConfiguration.clientID,
            "client_secret" to tokenConfiguration.clientSecret,
            "scope" to tokenConfiguration.scopes
        ).entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        val (code, body) = httpRequest(
            tokenConfiguration.serverUrl, "POST", tokenConfiguration.timeout, emptyMap(), form,
            "application/x-www-form-urlencoded"
        )
        when {
            code == 401 || code == 403 -> throw WebResourceAccessError(ErrorKind.UNAUTHORIZED, "The token server refused the client ($code).")
            code !in 200..299 -> throw WebResourceAccessError(ErrorKind.REQUEST_FAILED, "The token request failed ($code).")
        }
        val response = JSONObject(body)
        // expires_in is in seconds: 3600 puts the expiry 3,600,000 ms ahead, while a missing value
        // gives 0, so the very next call fetches again.
        expiresAt = System.currentTimeMillis() + response.optLong("expires_in", 0) * 1000
        return response.getString("access_token").also { token = it }
    }
}
