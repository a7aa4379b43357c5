/*
 * Declares the public health API as a device service whose features are grouped into providers:
 * sync, user profile, stored records, statistics, live values and analytics upload. Operations
 * that finish later answer through a callback with AsyncResult and SMError. Reads of stored data
 * and statistics return a Result directly. Observables keyed by PairedDevice report supported
 * metrics, sync state and last sync dates as they change.
 */
package com.galvemex.mobilesdk.services.health

import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.component.service.live.HealthLiveDataRequest
import com.galvemex.health.component.service.live.subscription.Subscription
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
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceService
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result
import java.util.Date
import java.util.UUID

/**
 * The health data of the devices it runs on: the user's profile, the synced and written health
 * logs with their statistics, live values and the analytics upload. Syncing and live values need
 * the service running (the devices connected); the stored data can be read at any time.
 */
interface HealthService : DeviceService {
    /** Whether any device supports a health log or live value. */
    val healthSupportedState: Observable<Boolean>
    /**
     * Turning on the sync of device health logs, running it and following its progress.
     */
    val sync: HealthSyncProvider
    /**
     * The current profile and its dated history.
     */
    val userProfile: HealthUserProfileProvider
    /**
     * The stored health logs: read, written, described and deleted.
     */
    val records: HealthRecordsProvider
    /**
     * Totals, averages and breakdowns over the stored logs.
     */
    val statistics: HealthStatisticsProvider
    /**
     * Values read from the devices as they run.
     */
    val liveValues: HealthLiveValuesProvider
    /**
     * Upload of the data kept from syncs through the host's analytics logger.
     */
    val analytics: HealthAnalyticsProvider

    /** Deletes the health logs, the profile history and the data kept for the upload. */
    fun deleteAllData(result: (AsyncResult<Unit, SMError>) -> Unit)
}

interface HealthSyncProvider {
    /**
     * The log metrics each paired device supports.
     */
    val devicesSupportedMetrics: Observable<Map<PairedDevice, Set<HealthFeatureLog>>>
    val devicesSupportedMetricsInLatestVersion: Observable<Map<PairedDevice, Set<HealthFeatureLog>>>
    /**
     * True only while the component's sync state is enabled.
     */
    val syncEnabled: Observable<Boolean>
    val progress: Observable<SyncProgressState>
    /**
     * The time of each device's last sync, null where there is none.
     */
    val lastSyncDates: Observable<Map<PairedDevice, Date?>>

    /**
     * Turns on syncing of the health logs; the change shows in syncEnabled.
     */
    fun enableSync()
    fun disableSync()

    /** Reads the devices' new log entries into the stored logs; answers per device. */
    fun sync(numberOfRecordsPerRequest: Int, result: (AsyncResult<Map<PairedDevice, Result<HealthLogs, SMError>>, SMError>) -> Unit)
}

/**
 * The user's health profile, now and at past dates.
 */
interface HealthUserProfileProvider {
    /** The current profile; null until one is set. */
    val profile: HealthProfile?

    /** Sets the current profile: the weight and height must be within their ranges, the birth date in the past. */
    fun setProfile(profile: HealthProfile, result: (AsyncResult<Unit, SMError>) -> Unit)
    /**
     * The profile that applied at date.
     */
    fun getProfile(date: Date): HealthProfile
    /**
     * Writes profiles keyed by date into the profile history.
     */
    fun writeProfileHistory(history: Map<Date, HealthProfile>, result: (AsyncResult<Unit, SMError>) -> Unit)
    /**
     * With preserveCurrentProfile true, the current profile is kept while the history is deleted.
     */
    fun deleteProfileHistory(preserveCurrentProfile: Boolean, result: (AsyncResult<Unit, SMError>) -> Unit)
}

/**
 * Access to the stored health logs.
 */
interface HealthRecordsProvider {
    /**
     * Reads the logs the request selects, per device, with values of type T.
     */
    fun <T : HealthValue<T>> read(request: HealthDataRequest): Result<Map<DeviceInfo, HealthLog<T>>, SMError>
    /**
     * Writes a log for metricType covering interval.
     */
    fun <T : HealthValue<T>> write(log: HealthLog<T>, interval: DateInterval, metricType: MetricType, result: (AsyncResult<Unit, SMError>) -> Unit)
    /**
     * Answers with metadata on the stored logs of metricType within interval.
     */
    fun metadata(metricType: MetricType, interval: DateInterval, result: (HealthLogMetadata) -> Unit)
    /**
     * Deletes the logs that options select.
     */
    fun delete(options: DeleteHealthLogOptions, result: (AsyncResult<Unit, SMError>) -> Unit)
}

/**
 * Statistics over stored logs, each keyed by DeviceInfo; isCombined is passed on to the health
 * component.
 */
interface HealthStatisticsProvider {
    fun <T : HealthValue<T>> total(type: MetricType, interval: DateInterval, isCombined: Boolean): Result<Map<DeviceInfo, T>, SMError>
    /**
     * Averages per timeUnit over interval.
     */
    fun <T : HealthValue<T>> average(
        type: MetricType, interval: DateInterval, timeUnit: AverageStatisticsTimeUnit, isCombined: Boolean
    ): Result<Map<DeviceInfo, T>, SMError>
    /**
     * Splits the values over interval into parts of timeUnit.
     */
    fun <T : HealthValue<T>> breakdown(
        type: MetricType, timeUnit: TimeUnit, interval: DateInterval, isCombined: Boolean
    ): Result<Map<DeviceInfo, HealthValueBreakdown<T>>, SMError>
}

/**
 * Live values from the devices while the service runs.
 */
interface HealthLiveValuesProvider {
    /**
     * The live metrics each paired device supports.
     */
    val devicesSupportedMetrics: Observable<Map<PairedDevice, Set<HealthFeatureLive>>>
    val devicesSupportedMetricsInLatestVersion: Observable<Map<PairedDevice, Set<HealthFeatureLive>>>

    /** Tells [subscription] the value now (with [from], the value since then). */
    fun <T : HealthValue<T>> getValue(type: MetricType, isCombined: Boolean, from: Date?, subscription: Subscription<T>): AsyncResult<Unit, SMError>
    /**
     * Keeps telling subscription of the values request asks for. The returned UUID is what
     * stopObserving takes.
     */
    fun <T : HealthValue<T>> startObserving(request: HealthLiveDataRequest, subscription: Subscription<T>): AsyncResult<UUID, SMError>
    fun stopObserving(id: UUID)
}

interface HealthAnalyticsProvider {
    /** Uploads the data kept from the syncs, [payloadSize] entries a payload, [requestSize] a read. */
    fun logData(payloadSize: Int, requestSize: Int, result: (AsyncResult<Unit, SMError>) -> Unit)
}
