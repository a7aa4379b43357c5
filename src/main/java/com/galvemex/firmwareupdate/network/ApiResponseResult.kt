/*
 * Result type for server calls: Success wraps the parsed model, and the two Failure subtypes
 * expose a message and a Throwable. GenericError carries an optional numeric code, and
 * ChinookError carries the server's error code strings.
 */
package com.galvemex.firmwareupdate.network

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError

sealed class ApiResponseResult<out T> {
    data class Success<T>(val value: T) : ApiResponseResult<T>()
    
    sealed class Failure : ApiResponseResult<Nothing>() {
        /**
         * ChinookError reports null here because it holds no numeric code.
         */
        val errorCode: Int?
            get() = when (this) {
                is GenericError -> this.code
                is ChinookError -> null
            }

        abstract val message: String?
        abstract val error: Throwable
    }
    
    data class GenericError(val code: Int? = null, override val error: Throwable) : Failure() {
        override val message = error.message
    }
    
    data class ChinookError(val errorCodes: List<String>) : Failure() {
        /**
         * joinToString separates with ", ", so ["A","B"] ends in "Reason: A, B".
         */
        override val message = "Server could not prepare firmware delta image. Reason: ${errorCodes.joinToString()}"
        /**
         * A new Network error wrapping the message is built on each read.
         */
        override val error: Throwable
            get() = FirmwareUpdateError.Network(Error(message), emptyList())
        
        enum class ResultCode(val value: String) {
            SUCCESS("Success"),
            IN_PROGRESS("InProgress"),
            ERROR("Error")
        }
    }
}
