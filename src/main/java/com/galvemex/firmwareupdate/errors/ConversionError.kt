/*
 * The error for a source value that has no mapping here; NothingToConvert is its only kind.
 */
package com.galvemex.firmwareupdate.errors

/**
 * A value from the backend or the device that has no counterpart here.
 */
sealed class ConversionError(message: String, cause: Throwable?) : Exception(message, cause) {
    class NothingToConvert(message: String, cause: Throwable?) : ConversionError(message, cause)
}
