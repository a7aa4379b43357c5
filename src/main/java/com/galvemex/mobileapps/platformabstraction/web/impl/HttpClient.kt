/*
 * Performs one blocking HTTP request through java.net.HttpURLConnection and turns the outcome into
 * the platform HttpResponse. executeRequest opens the connection, sets the method and headers,
 * writes any body, then reads the status and, only for statuses from OK up to but not including
 * MULTIPLE_CHOICES in enum order, the body text via convertStreamToString. Failures while opening,
 * setting headers or exchanging data come back as a response with UNSPECIFIED status and the error
 * text as its description. A null url is rejected by throwing instead.
 */
package com.galvemex.mobileapps.platformabstraction.web.impl

import com.galvemex.mobileapps.platformabstraction.HttpClient as PlatformHttpClient
import com.galvemex.mobileapps.platformabstraction.HttpHeader
import com.galvemex.mobileapps.platformabstraction.HttpRequestType
import com.galvemex.mobileapps.platformabstraction.HttpResponse
import com.galvemex.mobileapps.platformabstraction.HttpStatusCode
import com.galvemex.mobileapps.platformabstraction.LogLevel
import com.galvemex.mobileapps.platformabstraction.PlatformLogger
import com.galvemex.mobileapps.platformabstraction.Url

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

class HttpClient(internal val platformLogger: PlatformLogger) : PlatformHttpClient() {
    override fun executeRequest(requestType: HttpRequestType?, url: Url?, headers: ArrayList<HttpHeader>?, body: String?): HttpResponse {
        // A null url, or a url whose urlString is null, throws rather than producing an error
        // response.
        val urlString = url?.urlString ?: throw IllegalArgumentException("Url can not be null")

        var connection: HttpURLConnection?
        try {
            connection = URL(urlString).openConnection() as HttpURLConnection
        } catch (ex: IOException) {
            return getErrorResponse("Error opening connection to URL." + ex.message)
        }

        // The enum constant's toString is sent as the HTTP method name, so it has to be a verb
        // that HttpURLConnection accepts.
        connection!!.requestMethod = requestType.toString()
        // Only POST enables output, which getOutputStream below needs in order to send a body.
        if(requestType == HttpRequestType.POST) {
            connection.doOutput = true
        }
        try {
            (headers ?: arrayListOf()).forEach { connection.setRequestProperty(it.headerName, it.headerValue) }
        } catch (e: NullPointerException) {
            return getErrorResponse("Error setting HTTP header. Inner Exception: " + e.message)
        }

        try {
            connection.connect()

            // A null or empty body sends nothing.
            if (body != null && body.isNotEmpty()) {
                val writer = BufferedWriter(OutputStreamWriter(connection.outputStream, "UTF-8"))
                writer.write(body)
                writer.flush()
                // The writer is closed before the status is read, so the full body has been sent
                // when responseCode triggers the response.
                writer.close()
            }

            // Reading responseCode waits for the response headers; codes that getHttpStatusCode
            // does not list become UNSPECIFIED.
            val httpStatusCode = getHttpStatusCode(connection.responseCode)
            val httpStatusDescription = connection.responseMessage

            var response = ""
            // Compares by enum declaration order
            if (httpStatusCode >= HttpStatusCode.OK && httpStatusCode < HttpStatusCode.MULTIPLE_CHOICES) {
                // Non-success statuses skip inputStream, which throws IOException for 4xx and 5xx
                // codes; a 404, for example, returns NOT_FOUND with an empty body.
                val stream = connection.inputStream
                response = convertStreamToString(stream)
            }
            return HttpResponse(httpStatusCode, httpStatusDescription, response)
        } catch (e: IOException) {
            return getErrorResponse("IO Error reading/writing to connection stream. Inner Exception: " + e.message)
        } catch (e: Exception) {
            return getErrorResponse("Unknown error occurred. Inner Exception: " + e.message)
        } finally {
            // Runs on the success return and on both caught-error returns, releasing the
            // connection each time.
            connection.disconnect()
        }
    }

    /**
     * UNSPECIFIED marks a local failure, with the message placed where the server's status text
     * would go and an empty body.
     */
    private fun getErrorResponse(errorMessage: String): HttpResponse {
        return HttpResponse(HttpStatusCode.UNSPECIFIED, errorMessage, "")
    }

    /**
     * Several codes collapse into one value: 200, 202 and 204 all become OK. Any unlisted code,
     * such as 201, becomes UNSPECIFIED, the same status that getErrorResponse uses.
     */
    private fun getHttpStatusCode(statusCode: Int): HttpStatusCode {
        when (statusCode) {
            200 -> return HttpStatusCode.OK
            202 -> return HttpStatusCode.OK
            204 -> return HttpStatusCode.OK
            300 -> return HttpStatusCode.MULTIPLE_CHOICES
            301 -> return HttpStatusCode.MOVED_PERMANENTLY
            400 -> return HttpStatusCode.BAD_REQUEST
            403 -> return HttpStatusCode.FORBIDDEN
            404 -> return HttpStatusCode.NOT_FOUND
            405 -> return HttpStatusCode.METHOD_NOT_ALLOWED
            413 -> return HttpStatusCode.PAYLOAD_TOO_LARGE
            else -> return HttpStatusCode.UNSPECIFIED
        }
    }

    /**
     * Lines are joined without separators, so a body of "a\nb" becomes "ab". InputStreamReader is
     * built without a charset, so the platform default decodes the bytes.
     */
    private fun convertStreamToString(stream: InputStream): String {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(stream))
            val response = StringBuilder()

            var line = reader.readLine()
            while (line != null) {
                try {
                    response.append(line)
                    line = reader.readLine()
                } catch (ex: IOException) {
                    platformLogger.log(LogLevel.DEBUGGING, String.format("Error converting stream to string: %s", ex.message))
                    // A read failure is passed on to the caller instead of returning a partial body.
                    throw ex
                } catch (ex: Exception) {
                    // A non-IO exception is logged and ends the loop, so the text read so far is
                    // returned.
                    platformLogger.log(LogLevel.DEBUGGING, String.format("Error converting stream to string: %s", ex.message))
                    break
                }
            }

            return response.toString()
        } finally {
            // Close failures are only logged, so they never replace the returned text or an
            // exception already being thrown.
            try {
                stream.close()
            } catch (ex: IOException) {
                platformLogger.log(LogLevel.DEBUGGING, String.format("Error converting stream to string: %s", ex.message))
            } catch (ex: Exception) {
                platformLogger.log(LogLevel.DEBUGGING, String.format("Error converting stream to string: %s", ex.message))
            }

        }
    }
}
