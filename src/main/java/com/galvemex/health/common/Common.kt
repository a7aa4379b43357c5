/*
 * Shared value types for requests and answers: a pair of dates, and a sealed Result whose Failure,
 * typed Result<Nothing>, fits wherever any Result type is expected.
 */
package com.galvemex.health.common

import com.galvemex.health.component.service.sync.HealthError
import java.util.Date

/** The time from [start] (inclusive) to [end] (exclusive). */
data class DateInterval(val start: Date, val end: Date)

/** The outcome of a health request: its value or the error. */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val error: HealthError) : Result<Nothing>()
}
