/*
 * The synchronous twin of AsyncResult: Success holds the value, Failure holds the error.
 */
package com.galvemex.mobilesdk.services.common

/** The outcome of a synchronous request. */
sealed class Result<out T, out E> {
    data class Success<T>(val value: T) : Result<T, Nothing>()
    data class Failure<E>(val error: E) : Result<Nothing, E>()
}
