/*
 * Runs the fitting-state client against a local HttpServer that plays both the token endpoint and
 * the fitting-state service. Each test registers handlers with respond, which record every request
 * line and let the test check bodies and headers and choose the answer. fetch then builds a client
 * pointed at that server and collects every outcome it reports through the error callback. The
 * first test follows a token request, an upload of the compressed blob and polling until the state
 * is ready; the second covers a refused token and a failed job. Robolectric supplies
 * android.util.Base64 and org.json here.
 */
package com.galvemex.remotecontrol

import android.util.Base64
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.OAuth2ClientCredentialsTokenConfiguration
import com.galvemex.remotecontrol.fittingstateclient.fittingstateclient.FittingStateClientConfiguration
import com.galvemex.remotecontrol.implementation.remotecontrol.FittingStateClientFactoryImpl
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fitting-state client against a token server and a fitting-state service on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class FittingStateClientTest {
    /**
     * Port 0 lets the system pick a free port, which fetch reads back from the server's address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    private val requests = mutableListOf<String>()
    private val errors = mutableListOf<Pair<FittingStateErrorType, String>>()

    @After
    fun stop() = server.stop(0)

    private fun respond(path: String, answer: (String, Map<String, String>) -> Pair<Int, String>) =
        server.createContext(path) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            requests.add("${exchange.requestMethod} ${exchange.requestURI}")
            // Header values are cut to their first; the server's Headers store names with one
            // leading capital and the rest lower case, hence X-api-key.
            val (code, response) = answer(body, exchange.requestHeaders.mapValues { it.value.first() })
            // The declared length counts chars, which equals the bytes written because every
            // answer here is ASCII.
            exchange.sendResponseHeaders(code, response.length.toLong())
            exchange.responseBody.use { it.write(response.toByteArray()) }
        }

    private fun fetch(blob: ByteArray): ByteArray {
        val url = "http://127.0.0.1:${server.address.port}"
        val configuration = FittingStateClientConfiguration(
            OAuth2ClientCredentialsTokenConfiguration(2000, "$url/token", "app", "secret", "fitting"),
            totalTimeout = 5000, singleTimeout = 2000, pollingInterval = 20,
            fittingStateUrl = "$url/fittingstates", eventUrl = "", apiKey = "key-1", userAgent = "RC/1"
        )
        // Polling every 20 ms keeps the three polls of the first test quick within the 5 s total.
        return FittingStateClientFactoryImpl { configuration }.createFittingStateClient()
            .getFittingState("HI-2.1", "NO", "PHONAK", blob, object : FittingStateError {
                override fun setError(type: FittingStateErrorType, message: String) {
                    errors.add(type to message)
                }
            })
    }

    /**
     * use closes the GZIP stream, writing its trailer, before toByteArray reads the buffer.
     */
    private fun gzip(bytes: ByteArray) = ByteArrayOutputStream().also { os -> GZIPOutputStream(os).use { it.write(bytes) } }.toByteArray()

    @Test
    fun postsTheBlobWithItsTokenAndPollsUntilTheStateIsReady() {
        val blob = ByteArray(300) { it.toByte() }
        val state = "fitting state".toByteArray()
        respond("/token") { body, _ ->
            assertEquals("grant_type=client_credentials&client_id=app&client_secret=secret&scope=fitting", body)
            200 to """{"access_token":"tok-1","token_type":"Bearer","expires_in":3600}"""
        }
        var polls = 0
        respond("/fittingstates") { body, headers ->
            assertEquals("Bearer tok-1", headers["Authorization"])
            assertEquals("key-1", headers["X-api-key"])
            // Only the upload carries a body; the polls are bodiless GETs, of which the first two
            // answer status 1 and the third status 2 with the state gzipped and Base64-encoded.
            if (body.isNotEmpty()) {
                val json = JSONObject(body)
                assertEquals("HI-2.1 NO PHONAK", "${json["hiVersion"]} ${json["privateLabel"]} ${json["mainBrand"]}")
                // The blob is expected gzipped and then Base64-encoded in the binary field.
                assertArrayEquals(blob, GZIPInputStream(Base64.decode(json.getString("binary"), Base64.DEFAULT).inputStream()).readBytes())
                200 to """{"id":"r1","status":0}"""
            } else if (++polls < 3) {
                200 to """{"id":"r1","status":1}"""
            } else {
                200 to JSONObject().put("id", "r1").put("status", 2).put("binary", Base64.encodeToString(gzip(state), Base64.DEFAULT)).toString()
            }
        }

        assertArrayEquals(state, fetch(blob))
        // Success is reported through the callback too, as NONE with "succeeded".
        assertEquals(listOf(FittingStateErrorType.NONE to "succeeded"), errors)
        // The job id r1 from the upload answer becomes the path of each poll.
        assertEquals(listOf("POST /token", "POST /fittingstates", "GET /fittingstates/r1", "GET /fittingstates/r1", "GET /fittingstates/r1"), requests)
    }

    @Test
    fun aRefusedTokenOrAFailedResourceEndsInItsError() {
        // With the token refused, nothing reaches the fitting-state service and the result is
        // empty.
        respond("/token") { _, _ -> 401 to """{"error":"invalid_client"}""" }
        assertEquals(0, fetch(byteArrayOf(1)).size)
        assertEquals(listOf("POST /token"), requests)

        // A path can hold only one context, so the old handler is removed before a new one is
        // registered there.
        server.removeContext("/token")
        respond("/token") { _, _ -> 200 to """{"access_token":"tok-2","expires_in":60}""" }
        // Status 3 carries an error text that the client appends to its own message.
        respond("/fittingstates") { _, _ -> 200 to """{"id":"r2","status":3,"error":"unknown hearing device"}""" }
        assertEquals(0, fetch(byteArrayOf(1)).size)
        assertEquals(FittingStateErrorType.UNAUTHORIZED, errors[0].first)
        assertEquals(FittingStateErrorType.INTERNAL_ERROR to "Unable to fetch the fitting state. unknown hearing device", errors[1])
    }
}
