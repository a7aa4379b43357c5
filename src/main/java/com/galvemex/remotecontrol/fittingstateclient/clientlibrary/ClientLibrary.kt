/*
 * Holds the token-server settings and an error type whose kind maps one to one onto
 * FittingStateErrorType. It also has a blocking helper that makes one HTTP request with
 * HttpURLConnection. The helper returns any status code as data and leaves the caller to judge it,
 * while I/O errors such as timeouts propagate as exceptions.
 */
package com.galvemex.remotecontrol.fittingstateclient.clientlibrary

import com.galvemex.remotecontrol.FittingStateErrorType
import java.net.HttpURLConnection
import java.net.URL

/** The OAuth2 client-credentials grant of a token server; [timeout] is in milliseconds. */
class OAuth2ClientCredentialsTokenConfiguration(
    val timeout: Long,
    val serverUrl: String,
    val clientID: String,
    val clientSecret: String,
    val scopes: String
)

/** A web resource could not be had; [kind] says why. */
class WebResourceAccessError(val kind: ErrorKind, message: String) : Exception(message) {
    enum class ErrorKind { UNAUTHORIZED, REQUEST_FAILED, INTERNAL_ERROR }

    companion object {
        fun toFittingStateErrorType(kind: ErrorKind): FittingStateErrorType = when (kind) {
            ErrorKind.UNAUTHORIZED -> FittingStateErrorType.UNAUTHORIZED
            ErrorKind.REQUEST_FAILED -> FittingStateErrorType.REQUEST_FAILED
            ErrorKind.INTERNAL_ERROR -> FittingStateErrorType.INTERNAL_ERROR
        }
    }
}

/**
 * Sends one request and gives the status code and the body; a body is sent when given, with its
 * content type.
 */
internal fun httpRequest(
    url: String, method: String, timeout: Long, headers: Map<String, String>, body: String?, contentType: String?
): Pair<Int, String> {
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        connection.requestMethod = method
        // The Long timeout is cast to Int, so it must fit in an Int; HttpURLConnection treats 0 as
        // no timeout.
        connection.connectTimeout = timeout.toInt()
        connection.readTimeout = timeout.toInt()
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", contentType)
            // toByteArray encodes the body as UTF-8, and use closes the stream even if the write
            // fails.
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = connection.responseCode
        // Codes from 400 up read the error stream, which may be null; in that case the body comes
        // back as an empty string.
        val stream = if (code < 400) connection.inputStream else connection.errorStream
        return code to (stream?.bufferedReader()?.use { it.readText() } ?: "")
    } finally {
        // Runs on every path, including when an exception is thrown.
        connection.disconnect()
    }
}
