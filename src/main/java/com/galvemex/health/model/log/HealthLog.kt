/*
 * A log pairs a device with its time-stamped entries, and HealthLogs holds one log per metric.
 * StepCount and Distance are the values those entries carry; their arithmetic lets callers total
 * and scale them.
 */
package com.galvemex.health.model.log

import com.galvemex.health.MetricType
import com.galvemex.health.model.DeviceInfo

/** One entry of a health log: the value counted over [time]. */
data class HealthLogEntry<T : HealthValue<T>>(val time: ReconstructedTime, val value: T)

/** A device's log of one metric, oldest entry first. */
data class HealthLog<T : HealthValue<T>>(val device: DeviceInfo, val entries: List<HealthLogEntry<T>>)

/** What a sync stored for a device: the new entries per metric. */
data class HealthLogs(val logs: Map<MetricType, HealthLog<*>>)

/** A number of steps. */
data class StepCount(val count: Int) : HealthValue<StepCount> {
    override fun plus(other: StepCount) = StepCount(count + other.count)
    override fun minus(other: StepCount) = StepCount(count - other.count)
    /**
     * The product is truncated toward zero: 7 steps × 0.5 = 3.5 gives 3.
     */
    override fun multiply(multiplyValue: Double) = StepCount((count * multiplyValue).toInt())
    override fun getIntValue() = count
    override fun getDoubleValue() = count.toDouble()
    override fun isZeroValue() = count == 0
}

/** A distance in metres. */
data class Distance(val meters: Double) : HealthValue<Distance> {
    override fun plus(other: Distance) = Distance(meters + other.meters)
    override fun minus(other: Distance) = Distance(meters - other.meters)
    override fun multiply(multiplyValue: Double) = Distance(meters * multiplyValue)
    /**
     * Truncated toward zero, so 12.9 m reads as 12.
     */
    override fun getIntValue() = meters.toInt()
    override fun getDoubleValue() = meters
    /**
     * Exact comparison: a tiny remainder left by subtracting doubles counts as nonzero.
     */
    override fun isZeroValue() = meters == 0.0
}
