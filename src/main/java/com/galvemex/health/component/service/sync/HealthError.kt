/*
 * Result type for the health calls: a sealed hierarchy of failure kinds, each with a reason or
 * message, plus NoError for success. Callers can match it exhaustively with when.
 */
package com.galvemex.health.component.service.sync

/** Why a health operation failed. */
sealed class HealthError {
    data class InvalidArgument(val reason: InvalidArgumentReason) : HealthError()
    data class AnalyticsLoggingFailure(val reason: AnalyticsLoggingFailureReason) : HealthError()
    data class InvalidRequest(val reason: InvalidRequestReason) : HealthError()
    /**
     * In sync, carries the caught exception's message, which may be empty.
     */
    data class InternalFailure(val message: String) : HealthError()

    /** The request succeeded. */
    data object NoError : HealthError()

    sealed class InvalidArgumentReason {
        data class OutOfRange(val details: String) : InvalidArgumentReason()
    }

    sealed class AnalyticsLoggingFailureReason {
        data object LoggingDisabled : AnalyticsLoggingFailureReason()
    }

    sealed class InvalidRequestReason {
        data object Unsupported : InvalidRequestReason()
        data object SyncDisabled : InvalidRequestReason()
    }
}
