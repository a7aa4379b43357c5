package com.galvemex.mobilesdk.common.internal.network.accesstoken

import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import kotlinx.serialization.json.Json
import retrofit2.Response

internal object ApiErrorWrapper {

	/**
	 * Converts results from calling an API call using Retrofit to our [AsyncResult]'s.
	 * This method performs a Retrofit API call detailed in the [call] param.
	 * It then wraps the response in our [AsyncResult]'s, checking if the response from the server
	 * was [Response.isSuccessful]. If the response was not successful, it will extract the error
	 * message from the server and encode it in the [AsyncResult.Failure]
	 */
	suspend fun <T : Any> wrapApiError(call: suspend () -> Response<T>): AsyncResult<T, SMError> =
		with(call()) {
			// A 2xx response with no body is still reported as a failure, so callers never get a
			// Success without a value.
			if (isSuccessful) {
				body()?.let { AsyncResult.Success(it) }
					?: AsyncResult.Failure(SMError.InternalError("API call was not successful. Response body in empty"))
			} else {
				// The error body is read and parsed as ApiErrorResponse; a body that is not that
				// JSON throws from here instead of becoming a Failure. A missing error body gives
				// "Reason: null".
				val errorMessage = errorBody()?.run { Json.decodeFromString<ApiErrorResponse>(string()).error }
				AsyncResult.Failure(SMError.InternalError("API call was not successful. Code: ${code()}. Reason: $errorMessage"))
			}
		}

}
