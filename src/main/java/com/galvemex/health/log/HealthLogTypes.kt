/*
 * Types shared by health-log queries: averaging units, delete choices, data requests, log sources
 * and per-device coverage.
 */
package com.galvemex.health.log

import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.TimeUnit

/** The unit an average is taken per. */
enum class AverageStatisticsTimeUnit(val timeUnit: TimeUnit) {
    /**
     * Each entry wraps the TimeUnit of the same name. MINUTE and YEAR have no averaging entry.
     */
    HOUR(TimeUnit.HOUR), DAY(TimeUnit.DAY), WEEK(TimeUnit.WEEK), MONTH(TimeUnit.MONTH)
}

/** Which health logs to delete: all of them, or the entries that end within an interval. */
sealed class DeleteHealthLogOptions {
    /**
     * Carries no data, so a single object serves every request to delete everything.
     */
    data object All : DeleteHealthLogOptions()
    data class InInterval(val interval: DateInterval) : DeleteHealthLogOptions()
}

/** The log entries of [metricType] that end within [interval]. */
data class HealthDataRequest(val metricType: MetricType, val interval: DateInterval)

/** Where the logs of a metric come from: read from a device, or written by the app. */
enum class HealthLogSource { DEVICE, APP }

/** The parts of an interval the stored logs cover, per device, with where they came from. */
data class HealthLogMetadata(val coveredIntervals: Map<DeviceInfo, List<Pair<DateInterval, HealthLogSource>>>)
