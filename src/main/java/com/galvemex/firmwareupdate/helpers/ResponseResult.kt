/*
 * A result that holds either a success value or an error; Nothing fills the unused side.
 */
package com.galvemex.firmwareupdate.helpers

/**
 * The outcome of a firmware update call: its result or its error.
 */
sealed class ResponseResult<out T, out E> {
    data class Success<T>(val result: T) : ResponseResult<T, Nothing>()

    data class Failure<E>(val error: E) : ResponseResult<Nothing, E>()
}
