/*
 * Fetches a fitting state from a web service. The fitting blob is gzipped, Base64-encoded and sent
 * as JSON with version and brand fields through PollingAwaitedResource, and the Base64 gzip
 * payload of the result is decoded and unzipped. Every failure is caught inside getFittingState,
 * logged, recorded in the optional error object and turned into an empty byte array. Callers must
 * therefore check the error rather than expect an exception.
 */
package com.galvemex.remotecontrol.fittingstateclient.fittingstateclient

import android.util.Base64
import android.util.Log

import com.galvemex.remotecontrol.FittingStateError
import com.galvemex.remotecontrol.FittingStateErrorType
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.WebResourceAccessError
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.awaitedresource.PollingAwaitedResource
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.awaitedresource.PollingAwaitedResourceConfiguration
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.tokenprovider.TokenProvider

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.json.JSONObject

class FittingStateClient(
  var configuration: FittingStateClientConfiguration,
  private var tokenProvider: TokenProvider
) : com.galvemex.remotecontrol.FittingStateClient {

  override fun getFittingState(
    hiTypeVersion: String,
    privateLabel: String,
    mainBrand: String,
    fittingBlob: ByteArray,
    error: FittingStateError?
  ): ByteArray {
    try {

      // This is rebuilt on every call from the mutable configuration, so a new configuration takes
      // effect on the next request.
      val pollingConfig = PollingAwaitedResourceConfiguration(
        configuration.totalTimeout,
        configuration.singleTimeout,
        configuration.pollingInterval,
        configuration.fittingStateUrl,
        configuration.apiKey,
        configuration.userAgent
      )

      val jsonParams: JSONObject = encodeRequestParams(fittingBlob, hiTypeVersion, privateLabel, mainBrand)
      val result = PollingAwaitedResource(pollingConfig).createAndAwait(jsonParams, tokenProvider)

      // The exception is rethrown so the catch blocks below map it: WebResourceAccessError by its
      // kind, SocketTimeoutException to REQUEST_TIMEOUT, and anything else to INTERNAL_ERROR.
      result.exception?.let { e ->
        Log.e(TAG, "getFittingState() result.exception error: ${result.error}", e)
        throw e
      }

      // Resource status 3 is treated as a failed fetch
      return if (result.resourceStatus == 3) {
        Log.e(TAG, "getFittingState() result.error: ${result.error}")
        // Both branches throw INTERNAL_ERROR, which the first catch converts through
        // toFittingStateErrorType; only the message differs.
        when (result.error) {
          null -> throw WebResourceAccessError(WebResourceAccessError.ErrorKind.INTERNAL_ERROR,
            " Unable to fetch the fitting state. Unknown problem.")
          else -> throw WebResourceAccessError(WebResourceAccessError.ErrorKind.INTERNAL_ERROR,
            "Unable to fetch the fitting state. ${result.error}")
        }
      }
      else {
        // Success is reported only when an error object was supplied; with a null error, the
        // returned bytes are the only signal.
        error?.setError(FittingStateErrorType.NONE, "succeeded")
        decompressResponse(result.binary)
      }

    } catch (e: WebResourceAccessError) {
      Log.e(TAG, "getFittingState() WebResourceAccessError", e)
      error?.setError(WebResourceAccessError.toFittingStateErrorType(e.kind), e.message!!)
    } catch (e: java.net.SocketTimeoutException) {
    Log.e(TAG, "getFittingState() SocketTimeoutException", e)
    error?.setError(FittingStateErrorType.REQUEST_TIMEOUT, e.localizedMessage ?: "")
    } catch (e: Exception) {
      Log.e(TAG, "getFittingState() Exception", e)
       error?.setError(FittingStateErrorType.INTERNAL_ERROR, e.localizedMessage ?: "")
    }

    // This is reached only after one of the catches, and the empty array marks failure.
    return byteArrayOf()
  }

  private fun encodeRequestParams(
    binary: ByteArray,
    hiTypeVersion: String,
    privateLabel: String,
    mainBrand: String
  ): JSONObject {
    ByteArrayOutputStream(binary.size).use { os ->
      GZIPOutputStream(os, true).use { gos ->
        gos.write(binary)
        // finish writes the gzip trailer, and the inner use block closes gos before os.toByteArray
        // reads the compressed bytes.
        gos.finish()
        gos.flush()
      }
      val binaryString = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT)
      return JSONObject().apply {
        put("hiVersion", hiTypeVersion)
        put("privateLabel", privateLabel)
        put("mainBrand", mainBrand)
        put("binary", binaryString)
      }
    }
  }

  /**
   * Reverses the request encoding: Base64 decode, then gunzip. Malformed input throws here and is
   * caught by the generic catch in getFittingState as INTERNAL_ERROR.
   */
  private fun decompressResponse(binary: String): ByteArray {
    ByteArrayInputStream(Base64.decode(binary, Base64.DEFAULT)).use { bi ->
      GZIPInputStream(bi).use { gzip ->
        val output = ByteArrayOutputStream()
        gzip.copyTo(output, 32)
        return output.toByteArray()
      }
    }
  }

  companion object {
    private val TAG = com.galvemex.remotecontrol.FittingStateClient::class.simpleName
  }
}
