/*
 * Declares the health component's operations that the SDK's providers call: observables keyed by
 * DeviceInfo, sync control, profile, statistics, live values, logs and analytics upload. Results
 * use the component's own Result and HealthError, which the providers convert to SMError. Some
 * operations answer synchronously and others through callbacks. dispose ends the component.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.common.Result
import com.galvemex.health.component.service.live.HealthLiveDataRequest
import com.galvemex.health.component.service.live.subscription.Subscription
import com.galvemex.health.component.service.sync.HealthError
import com.galvemex.health.component.service.sync.state.SyncEnabledState
import com.galvemex.health.component.service.sync.state.SyncProgressState
import com.galvemex.health.features.HealthFeatureLive
import com.galvemex.health.features.HealthFeatureLog
import com.galvemex.health.log.AverageStatisticsTimeUnit
import com.galvemex.health.log.DeleteHealthLogOptions
import com.galvemex.health.log.HealthDataRequest
import com.galvemex.health.log.HealthLogMetadata
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.TimeUnit
import com.galvemex.health.model.breakdown.HealthValueBreakdown
import com.galvemex.health.model.log.HealthLog
import com.galvemex.health.model.log.HealthLogs
import com.galvemex.health.model.log.HealthValue
import com.galvemex.health.profile.HealthProfile
import com.galvemex.health.utils.observable.Observable
import java.util.Date
import java.util.UUID

/** The health component as the SDK's health service uses it. */
internal interface HealthCompApi {
    /**
     * The last sync time per device, null where there is none.
     */
    val lastSyncDates: Observable<Map<DeviceInfo, Date?>>
    /**
     * In the shown providers it is set only by setProfile, after weight, height and birth date
     * pass the limits in HealthCompApiImpl.
     */
    var profile: HealthProfile?
    val syncState: Observable<SyncProgressState>
    /**
     * The sync provider maps this to true only for ENABLED.
     */
    val syncEnabledState: Observable<SyncEnabledState>
    /**
     * Supported metrics per DeviceInfo; the providers rekey these maps by PairedDevice.
     */
    val devicesSupportedLiveMetrics: Observable<Map<DeviceInfo, Set<HealthFeatureLive>>>
    val devicesSupportedLiveMetricsInLatestVersion: Observable<Map<DeviceInfo, Set<HealthFeatureLive>>>
    val devicesSupportedSyncMetrics: Observable<Map<DeviceInfo, Set<HealthFeatureLog>>>
    val devicesSupportedSyncMetricsInLatestVersion: Observable<Map<DeviceInfo, Set<HealthFeatureLog>>>

    fun enableSync()
    fun disableSync()
    /**
     * Answers once, with a separate result per device.
     */
    fun syncHealthData(numberOfRecordsPerRequest: Int, result: (Map<DeviceInfo, Result<HealthLogs>>) -> Unit)
    fun getHealthProfile(date: Date): HealthProfile
    /**
     * The callback receives HealthError.NoError when the operation succeeded.
     */
    fun deleteHealthProfileHistory(preserveCurrentProfile: Boolean, result: (HealthError) -> Unit)
    fun writeHealthProfileHistory(history: Map<Date, HealthProfile>, result: (HealthError) -> Unit)
    /**
     * Statistics return the component's Result synchronously.
     */
    fun <T : HealthValue<T>> total(type: MetricType, interval: DateInterval, isCombined: Boolean): Result<Map<DeviceInfo, T>>
    fun <T : HealthValue<T>> average(
        type: MetricType, interval: DateInterval, timeUnit: AverageStatisticsTimeUnit, isCombined: Boolean
    ): Result<Map<DeviceInfo, T>>
    fun <T : HealthValue<T>> breakdown(
        type: MetricType, timeUnit: TimeUnit, interval: DateInterval, isCombined: Boolean
    ): Result<Map<DeviceInfo, HealthValueBreakdown<T>>>
    /**
     * The two overloads differ only in from; the provider uses this one when its own from is null.
     */
    fun <T : HealthValue<T>> getLiveValue(isCombined: Boolean, type: MetricType, subscription: Subscription<T>): HealthError
    fun <T : HealthValue<T>> getLiveValue(from: Date, isCombined: Boolean, type: MetricType, subscription: Subscription<T>): HealthError
    /**
     * The returned UUID is what stopLiveValueObserving takes.
     */
    fun <T : HealthValue<T>> startLiveValueObserving(request: HealthLiveDataRequest, subscription: Subscription<T>): Result<UUID>
    fun stopLiveValueObserving(id: UUID)
    /**
     * readLogs returns synchronously; writeLogs answers through its callback.
     */
    fun <T : HealthValue<T>> readLogs(request: HealthDataRequest): Result<Map<DeviceInfo, HealthLog<T>>>
    fun <T : HealthValue<T>> writeLogs(log: HealthLog<T>, interval: DateInterval, metricType: MetricType, result: (Result<Unit>) -> Unit)
    fun getHealthLogMetadata(metricType: MetricType, interval: DateInterval, result: (HealthLogMetadata) -> Unit)
    fun deleteHealthLogs(mode: DeleteHealthLogOptions, result: (HealthError) -> Unit)
    /**
     * Answers NoError when all data is deleted.
     */
    fun deleteAllData(result: (HealthError) -> Unit)
    /**
     * The callback receives a HealthError, NoError included, and the analytics provider turns that
     * into success.
     */
    fun logDataToAnalyticsLogger(payloadSize: Int, requestSize: Int, error: (HealthError) -> Unit)

    /** Disposes the component: its work ends and the database closes. */
    fun dispose()
}
