/*
 * Public contract of the health component: profile and profile history, statistics and raw logs
 * per metric, live values, and log writing and deletion. Reads return a Result or a HealthError
 * directly; writes and deletions answer through callbacks. HealthServiceInternal adds listener
 * registration and disposal, and HealthServiceEventListener is how deletions are announced.
 */
package com.galvemex.health.component.service

import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.common.Result
import com.galvemex.health.component.service.live.HealthLiveDataRequest
import com.galvemex.health.component.service.live.subscription.Subscription
import com.galvemex.health.component.service.sync.HealthError
import com.galvemex.health.features.HealthFeatureLive
import com.galvemex.health.log.AverageStatisticsTimeUnit
import com.galvemex.health.log.DeleteHealthLogOptions
import com.galvemex.health.log.HealthDataRequest
import com.galvemex.health.log.HealthLogMetadata
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.TimeUnit
import com.galvemex.health.model.breakdown.HealthValueBreakdown
import com.galvemex.health.model.log.HealthLog
import com.galvemex.health.model.log.HealthValue
import com.galvemex.health.profile.HealthProfile
import com.galvemex.health.utils.observable.Observable
import java.util.Date
import java.util.UUID

/**
 * The user's profile, the statistics and logs of the health metrics, and their live values.
 * Statistics and logs are per device, or under [DeviceInfo.COMBINED] when combined: for each
 * time both devices logged, the larger value (both ears count the same steps).
 */
interface HealthService {
    /** The current profile; setting one adds it to the history. */
    var userProfile: HealthProfile?

    /** The profile that was current at [date] (all fields unknown if there was none). */
    fun getHealthProfile(date: Date): HealthProfile

    /**
     * In the implementation this runs on the component's handler, and the callback receives
     * NoError on success or else the failure.
     */
    fun deleteHealthProfileHistory(preserveCurrentProfile: Boolean, result: (HealthError) -> Unit)

    /**
     * Profiles are keyed by Date; the implementation converts the keys to Instant before storing
     * them.
     */
    fun writeHealthProfileHistory(history: Map<Date, HealthProfile>, result: (HealthError) -> Unit)

    /**
     * Fails with Unsupported when no device keeps this metric's log; a device with no entries in
     * the interval is absent from the map.
     */
    fun <T : HealthValue<T>> total(type: MetricType, interval: DateInterval, isCombined: Boolean): Result<Map<DeviceInfo, T>>

    /** The total divided by the number of [timeUnit]s the interval spans. */
    fun <T : HealthValue<T>> average(
        type: MetricType, interval: DateInterval, timeUnit: AverageStatisticsTimeUnit, isCombined: Boolean
    ): Result<Map<DeviceInfo, T>>

    /**
     * Gives per-unit sums keyed by each unit's start in UTC; units without entries do not appear.
     */
    fun <T : HealthValue<T>> breakdown(
        type: MetricType, timeUnit: TimeUnit, interval: DateInterval, isCombined: Boolean
    ): Result<Map<DeviceInfo, HealthValueBreakdown<T>>>

    /** Tells [subscription] the connected devices' value now. */
    fun <T : HealthValue<T>> getLiveValue(isCombined: Boolean, type: MetricType, subscription: Subscription<T>): HealthError

    /** Tells [subscription] the value since [from]: the logged entries since then and the value now. */
    fun <T : HealthValue<T>> getLiveValue(from: Date, isCombined: Boolean, type: MetricType, subscription: Subscription<T>): HealthError

    /** Tells [subscription] the value now and each change, until stopped by the id given back. */
    fun <T : HealthValue<T>> startLiveValueObserving(request: HealthLiveDataRequest, subscription: Subscription<T>): Result<UUID>

    /**
     * Takes the id from the Success result of startLiveValueObserving.
     */
    fun stopLiveValueObserving(id: UUID)

    /**
     * Reads the stored logs of the request's interval per device, failing with Unsupported in the
     * same way as the statistics.
     */
    fun <T : HealthValue<T>> getHealthLog(request: HealthDataRequest): Result<Map<DeviceInfo, HealthLog<T>>>

    /** Stores a log the app has (of one of the devices) and that it covers [interval]. */
    fun <T : HealthValue<T>> writeHealthLog(log: HealthLog<T>, interval: DateInterval, metricType: MetricType, result: (Result<Unit>) -> Unit)

    /**
     * Answers through the callback once the metadata has been read on the component's handler.
     */
    fun getHealthLogMetadata(metricType: MetricType, interval: DateInterval, result: (HealthLogMetadata) -> Unit)

    /**
     * Listeners are told only after the deletion has succeeded.
     */
    fun deleteHealthLog(mode: DeleteHealthLogOptions, result: (HealthError) -> Unit)

    /** Deletes the logs, the profile history and the data kept for upload. */
    fun deleteAllData(result: (HealthError) -> Unit)

    /**
     * In the implementation both observables come straight from the supported-features handler.
     */
    val devicesSupportedLiveMetrics: Observable<Map<DeviceInfo, Set<HealthFeatureLive>>>
    val devicesLatestAvailableLiveMetrics: Observable<Map<DeviceInfo, Set<HealthFeatureLive>>>
}

/**
 * Component-side extension; these two methods are not part of the public contract.
 */
interface HealthServiceInternal : HealthService {
    fun addEventListener(listener: HealthServiceEventListener)
    /**
     * In the implementation, work that has not yet started when dispose is called never runs, and
     * its callbacks are never called.
     */
    fun dispose()
}

/** Told when health logs were deleted, so that what the devices still hold is not synced again. */
interface HealthServiceEventListener {
    fun onHealthLogsDeletedAsync()
    /**
     * Awaited inside the deletion coroutine before the caller's callback runs; an exception thrown
     * here becomes that callback's error.
     */
    suspend fun onHealthLogsDeleted()
}
