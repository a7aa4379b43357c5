/*
 * Defines how live metrics are read from device objects and computes statistics over the stored
 * logs. entries loads per-device logs through DataCoordinator and can merge them into one combined
 * list; total, average and breakdown all build on it, and average also counts calendar units in
 * UTC.
 */
package com.galvemex.health.component.service

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.deviceobject.SingularDeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.LiveStepCount
import com.galvemex.communicationtypes.generated.LiveWalkingDistance
import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.data.DataCoordinator
import com.galvemex.health.device.DeviceManager
import com.galvemex.health.features.SupportedFeaturesHandler
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.TimeUnit
import com.galvemex.health.model.breakdown.HealthValueBreakdown
import com.galvemex.health.model.log.Distance
import com.galvemex.health.model.log.HealthLogEntry
import com.galvemex.health.model.log.HealthValue
import com.galvemex.health.model.log.StepCount
import com.galvemex.health.utils.ZONE_UTC
import com.galvemex.health.utils.truncate
import java.time.ZonedDateTime
import java.util.Date

/** A metric's live value: the device object that holds it and how to read it. */
class HealthMetricService<T : HealthValue<T>>(
    val type: MetricType,
    val liveObjectId: DeviceObjectId,
    private val liveValueOf: (Any) -> T,
) {
    /**
     * The object must be a SingularDeviceObject holding the type that liveValueOf casts to;
     * anything else throws ClassCastException.
     */
    fun liveValue(deviceObject: DeviceObject): T = liveValueOf((deviceObject as SingularDeviceObject).content)
}

/** The metrics' services, and the statistics over the stored logs. */
class HealthServiceDelegate private constructor(
    private val deviceManager: DeviceManager,
    private val dataCoordinator: DataCoordinator,
    private val supportedFeaturesHandler: SupportedFeaturesHandler,
) {
    /**
     * Step count adds the three activity levels, so 100 low, 50 medium and 10 high give
     * StepCount(160); walking distance is taken as a Double.
     */
    val services: List<HealthMetricService<*>> = listOf(
        HealthMetricService(MetricType.STEP_COUNT, DeviceObjectId.LIVE_STEP_COUNT) {
            (it as LiveStepCount).run { StepCount((lowActivity + mediumActivity + highActivity).toInt()) }
        },
        HealthMetricService(MetricType.WALKING_DISTANCE, DeviceObjectId.LIVE_WALKING_DISTANCE) {
            Distance((it as LiveWalkingDistance).walkingDistance.toDouble())
        },
    )

    /** The entries of each device (or combined) that end within [interval]. */
    fun <T : HealthValue<T>> entries(type: MetricType, interval: DateInterval, isCombined: Boolean): Map<DeviceInfo, List<HealthLogEntry<T>>> {
        // mapValues keeps the device keys and replaces each log with its list of entries.
        val logs = dataCoordinator.readLogs<T>(type, interval).mapValues { it.value.entries }
        if (!isCombined) return logs
        // Entries with identical start and end count as the same period, and the larger value
        // wins, so 120 and 118 steps for one minute give 120; unmatched entries pass through
        // unchanged, and the list is ordered by end time.
        val combined = logs.values.flatten().groupBy { it.time.start to it.time.end }
            .map { (_, same) -> same.maxBy { it.value.getDoubleValue() } }.sortedBy { it.time.end }
        // The combined map always has this single key, holding an empty list when nothing was
        // logged; total then drops that key.
        return mapOf(DeviceInfo.COMBINED to combined)
    }

    /** The sum of each device's entries; a device with none has no total. */
    fun <T : HealthValue<T>> total(type: MetricType, interval: DateInterval, isCombined: Boolean): Map<DeviceInfo, T> =
        entries<T>(type, interval, isCombined).mapNotNull { (device, entries) ->
            entries.map { it.value }.reduceOrNull { sum, value -> sum.plus(value) }?.let { device to it }
        }.toMap()

    /**
     * Counts the UTC calendar units the interval touches, starting from its truncated start, and
     * divides each total by that count; for example, DAY from 10:00 on day 1 to 08:00 on day 3
     * counts days 1, 2 and 3, so 9000 steps average to 3000.
     */
    fun <T : HealthValue<T>> average(type: MetricType, interval: DateInterval, timeUnit: TimeUnit, isCombined: Boolean): Map<DeviceInfo, T> {
        var units = 0
        var start = interval.start.toInstant().truncate(timeUnit, ZONE_UTC)
        while (start < interval.end.toInstant()) {
            units++
            start = next(start.atZone(ZONE_UTC), timeUnit).toInstant()
        }
        // maxOf(units, 1) covers an empty or reversed interval, where the loop never runs, and
        // keeps the factor at 1.0 instead of infinite.
        return total<T>(type, interval, isCombined).mapValues { it.value.multiply(1.0 / maxOf(units, 1)) }
    }

    /** The sum per [timeUnit], keyed by the unit's start, for the units that hold entries. */
    fun <T : HealthValue<T>> breakdown(type: MetricType, timeUnit: TimeUnit, interval: DateInterval, isCombined: Boolean) =
        entries<T>(type, interval, isCombined).mapValues { (_, entries) ->
            HealthValueBreakdown(
                entries.groupBy { (it.time.start ?: it.time.end).truncate(timeUnit, ZONE_UTC) }.toSortedMap()
                    .map { (unitStart, inUnit) -> Date.from(unitStart) to inUnit.map { it.value }.reduce { sum, value -> sum.plus(value) } }
            )
        }

    /**
     * Uses calendar arithmetic in the given zone, so MONTH and YEAR follow real month and year
     * lengths; the when must cover every TimeUnit or it does not compile.
     */
    private fun next(time: ZonedDateTime, unit: TimeUnit): ZonedDateTime = when (unit) {
        TimeUnit.MINUTE -> time.plusMinutes(1)
        TimeUnit.HOUR -> time.plusHours(1)
        TimeUnit.DAY -> time.plusDays(1)
        TimeUnit.WEEK -> time.plusWeeks(1)
        TimeUnit.MONTH -> time.plusMonths(1)
        TimeUnit.YEAR -> time.plusYears(1)
    }

    /** Whether any of the component's devices keeps [type]'s log. */
    fun isLogSupported(type: MetricType) = deviceManager.devices.any { supportedFeaturesHandler.supportsLog(it, type.logFeature) }

    /**
     * The constructor is private, so instances come only from create.
     */
    companion object {
        fun create(deviceManager: DeviceManager, dataCoordinator: DataCoordinator, supportedFeaturesHandler: SupportedFeaturesHandler) =
            HealthServiceDelegate(deviceManager, dataCoordinator, supportedFeaturesHandler)
    }
}
