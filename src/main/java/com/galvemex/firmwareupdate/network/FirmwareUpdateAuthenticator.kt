/*
 * Supplies credentials when OkHttp gets an authentication challenge: it blocks for a token from
 * the callback-based provider and resends the failed request with bearer, apikey and User-Agent
 * headers. Returning null stops retrying, and OkHttp then hands the last challenge response to the
 * caller.
 */
package com.galvemex.firmwareupdate.network

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.helpers.ResponseResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class FirmwareUpdateAuthenticator(private val getToken: (((ResponseResult<String, FirmwareUpdateError>) -> Unit)-> Unit), private val apiKey: String, private val userAgent : String): Authenticator {
    companion object {
        const val AUTHORIZATION = "Authorization"
        const val API_KEY = "apikey"
        const val USER_AGENT = "User-Agent"
    }

    // Turns the callback-based token provider into a suspending call
    private suspend fun getTokenAsync() = suspendCoroutine<String> { continuation ->
        getToken {
            when(it) {
                is ResponseResult.Failure -> continuation.resumeWithException(FirmwareUpdateError.InvalidAuthToken())
                is ResponseResult.Success -> continuation.resume(it.result)
            }
        }
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // The chain counts this response and every earlier one, redirects included. The first 401
        // gives 1 and retries, and the third gives 3, so at most two authenticated retries happen.
        val responseCount: Int = response.getResponseCount()
        if (responseCount >= 3) return null

        return try {
            val token = runBlocking { getTokenAsync() }
            response.request.newBuilder()
                .header(AUTHORIZATION, "Bearer $token")
                .header(API_KEY, apiKey)
                .header(USER_AGENT, userAgent)
                .build()
        } catch (ex: FirmwareUpdateError.InvalidAuthToken) {
            // A provider failure arrives here through getTokenAsync, and any other exception
            // propagates.
            null
        }
    }

    private fun Response.getResponseCount() = generateSequence(this) { it.priorResponse }.count()
}
