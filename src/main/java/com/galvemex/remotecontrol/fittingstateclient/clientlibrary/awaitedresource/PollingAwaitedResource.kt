/*
 * Creates a resource on the server with a POST, then polls the resource's own URL until its status
 * reaches 2 or more or a total deadline passes. Every request carries a bearer token from the
 * provider, the API key and the user agent. Failures of every kind come back inside Result instead
 * of being thrown: HTTP errors, bad JSON, a timeout or an interruption.
 */
package com.galvemex.remotecontrol.fittingstateclient.clientlibrary.awaitedresource

import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.WebResourceAccessError
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.WebResourceAccessError.ErrorKind
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.httpRequest
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.tokenprovider.TokenProvider
import java.net.SocketTimeoutException
import org.json.JSONObject

/** Times in milliseconds; [url] is where resources are created, each then at `url/<id>`. */
class PollingAwaitedResourceConfiguration(
    val totalTimeout: Long,
    val singleTimeout: Long,
    val pollingInterval: Long,
    val url: String,
    val apiKey: String,
    val userAgent: String
)

/**
 * A resource the server makes on request: created with a POST, then polled until its status says
 * it is done (2) or failed (3).
 */
class PollingAwaitedResource(private val configuration: PollingAwaitedResourceConfiguration) {
    /** The outcome; [exception] is set when the resource could not be awaited. */
    class Result(val exception: Exception?, val error: String?, val resourceStatus: Int, val binary: String)

    fun createAndAwait(parameters: JSONObject, tokenProvider: TokenProvider): Result = try {
        /**
         * The deadline covers the POST, every poll and every sleep.
         */
        val deadline = System.currentTimeMillis() + configuration.totalTimeout
        var resource = request(configuration.url, "POST", parameters.toString(), tokenProvider)
        /**
         * A missing status reads as 0 and keeps the loop polling; any value from 2 up ends it.
         */
        while (resource.optInt("status") < STATUS_SUCCEEDED) {
            // Gives up before sleeping if the next poll would come after the deadline. For
            // example, with totalTimeout 10000 and interval 3000, and ignoring request time, polls
            // come near 3000, 6000 and 9000 ms; then 9000 + 3000 > 10000 throws.
            if (System.currentTimeMillis() + configuration.pollingInterval > deadline) {
                throw SocketTimeoutException("The resource was not ready within ${configuration.totalTimeout} ms.")
            }
            // Blocks the calling thread for the whole interval.
            Thread.sleep(configuration.pollingInterval)
            // The id comes from the latest body; a missing id makes getString throw a
            // JSONException, which the catch below reports.
            resource = request("${configuration.url}/${resource.getString("id")}", "GET", null, tokenProvider)
        }
        /**
         * An empty or missing error becomes null; status is read with getInt, so it must be
         * present here.
         */
        Result(null, resource.optString("error").ifEmpty { null }, resource.getInt("status"), resource.optString("binary"))
    } catch (e: Exception) {
        // Every failure is reported as status 3, with an empty binary and the exception's message
        // as the error.
        Result(e, e.message, STATUS_FAILED, "")
    }

    private fun request(url: String, method: String, body: String?, tokenProvider: TokenProvider): JSONObject {
        // getAccessToken is called for each request, the POST and every poll alike.
        val headers = mapOf(
            "Authorization" to "Bearer ${tokenProvider.getAccessToken()}",
            "x-api-key" to configuration.apiKey,
            "User-Agent" to configuration.userAgent
        )
        val (code, response) = httpRequest(url, method, configuration.singleTimeout, headers, body, "application/json")
        when {
            // 401 and 403 become UNAUTHORIZED; any other code outside 200 to 299 becomes
            // REQUEST_FAILED, with the response body in the message.
            code == 401 || code == 403 -> throw WebResourceAccessError(ErrorKind.UNAUTHORIZED, "$method $url was refused ($code).")
            code !in 200..299 -> throw WebResourceAccessError(ErrorKind.REQUEST_FAILED, "$method $url failed ($code): $response")
        }
        // A 2xx body must be a JSON object, or JSONObject throws.
        return JSONObject(response)
    }

    companion object {
        const val STATUS_SUCCEEDED = 2
        const val STATUS_FAILED = 3
    }
}
