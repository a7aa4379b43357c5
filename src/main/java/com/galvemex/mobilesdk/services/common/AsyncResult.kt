/*
 * Through out variance and Nothing, Success and Failure each fit any AsyncResult.
 */
package com.galvemex.mobilesdk.services.common

/** The outcome of an asynchronous request. */
sealed class AsyncResult<out T, out E> {
    data class Success<T>(val result: T) : AsyncResult<T, Nothing>()
    data class Failure<E>(val error: E) : AsyncResult<Nothing, E>()
}
