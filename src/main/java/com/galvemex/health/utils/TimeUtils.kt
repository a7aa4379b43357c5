/*
 * Provides a UTC zone constant and an Instant extension that rounds a moment down to the start of
 * its calendar unit in a given zone.
 */
package com.galvemex.health.utils

import com.galvemex.health.model.TimeUnit
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

val ZONE_UTC: ZoneId = ZoneOffset.UTC

/** The start of the [unit] that holds this instant, as the calendar of [zoneId] counts it. */
fun Instant.truncate(unit: TimeUnit, zoneId: ZoneId): Instant {
    val time = atZone(zoneId)
    return when (unit) {
        TimeUnit.MINUTE -> time.truncatedTo(ChronoUnit.MINUTES)
        TimeUnit.HOUR -> time.truncatedTo(ChronoUnit.HOURS)
        TimeUnit.DAY -> time.truncatedTo(ChronoUnit.DAYS)
        // Weeks start on Monday: a Thursday at 14:30 becomes midnight of the Monday before, and a
        // Monday stays on the same day.
        TimeUnit.WEEK -> time.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        // The day is truncated first, so the result is midnight of the month's first day in the
        // zone.
        TimeUnit.MONTH -> time.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1)
        TimeUnit.YEAR -> time.truncatedTo(ChronoUnit.DAYS).withDayOfYear(1)
    }.toInstant()
}
