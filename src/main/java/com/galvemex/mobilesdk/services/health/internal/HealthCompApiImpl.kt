/*
 * Implements the health component API by building one HealthComponent and passing calls on to its
 * health service or data sync service. The constructor first registers each paired device as a
 * HealthDevice connection observer with the connection manager. It then creates the component from
 * those devices, an info database adapter over the repository and the analytics logger and consent
 * provider. The sync and metric observables are taken from the two services once, in init, and
 * exposed as they are. Every later call, up to dispose, uses those two services.
 */
package com.galvemex.mobilesdk.services.health.internal

import android.content.Context
import android.os.Handler

import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.common.Result
import com.galvemex.health.component.HealthComponent
import com.galvemex.health.component.HealthComponentConfiguration
import com.galvemex.health.component.service.HealthService
import com.galvemex.health.component.service.live.HealthLiveDataRequest
import com.galvemex.health.component.service.live.subscription.Subscription
import com.galvemex.health.component.service.sync.DataSyncService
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
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator

import java.util.Date
import java.util.UUID

@Suppress("TooManyFunctions")
internal class HealthCompApiImpl(
    context: Context,
    handler: Handler,
    infoRepository: InfoRepositoryForwardCompatibilityDecorator,
    devices: Set<PairedDevice>,
    analyticsLogger: HealthAnalyticsLogger,
    healthAnalyticsConsentProvider: HealthAnalyticsConsentProvider,
    deviceConnectionManager: HealthDeviceConnectionManager
) : HealthCompApi {
    /**
     * Weight and height limits in kilograms and centimetres, plus the youngest allowed date of
     * birth.
     */
    companion object {
        const val MIN_WEIGHT_KG = 1.0
        const val MAX_WEIGHT_KG = 1000.0
        const val MIN_HEIGHT_CM = 1.0
        const val MAX_HEIGHT_CM = 1000.0
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, which fits in an Int.
         */
        private const val ONE_DAY_IN_MS = 24 * 60 * 60 * 1000

        /**
         * Worked out on each read as one day before HealthProfile.maxBirthDate(). If maxBirthDate
         * is 2000-01-02 00:00, this gives 2000-01-01 00:00.
         */
        val youngestDob: Date
            get() = Date(HealthProfile.maxBirthDate().time - ONE_DAY_IN_MS)
    }

    private val component: HealthComponent
    private val infoDb: InfoDbGlueHealth
    private val healthDevices: Set<HealthDevice>

    private val healthService: HealthService
    private val syncService: DataSyncService

    override val lastSyncDates: Observable<Map<DeviceInfo, Date?>>

    /**
     * The getter always reads healthService.userProfile, so reads show the service's current
     * profile. The setter writes the new value to the service.
     */
    override var profile: HealthProfile? = null
        get() = healthService.userProfile
        set(value) {
            healthService.userProfile = value
            field = value
        }

    override val syncState: Observable<SyncProgressState>
    override val syncEnabledState: Observable<SyncEnabledState>

    override val devicesSupportedLiveMetrics: Observable<Map<DeviceInfo, Set<HealthFeatureLive>>>
    override val devicesSupportedLiveMetricsInLatestVersion: Observable<Map<DeviceInfo, Set<HealthFeatureLive>>>
    override val devicesSupportedSyncMetrics: Observable<Map<DeviceInfo, Set<HealthFeatureLog>>>
    override val devicesSupportedSyncMetricsInLatestVersion: Observable<Map<DeviceInfo, Set<HealthFeatureLog>>>

    init {
        // Observers are cleared before this instance registers its own devices, so the manager's
        // list starts from this instance's device set.
        deviceConnectionManager.clearObservers()
        // The not-null assertion throws if any paired device has no mcDevice. Each resulting
        // HealthDevice is registered as a connection observer before it is collected.
        healthDevices = devices.map { it.mcDevice!! to it.contextId }
            .map { (device, contextId) -> HealthDevice(device, contextId) }
            .onEach { deviceConnectionManager.registerObserver(it) }
            .toSet()

        // The repository is wrapped so the component reads and writes info through
        // InfoDbGlueHealth.
        infoDb = InfoDbGlueHealth(infoRepository)
        component = HealthComponent(
            context = context,
            handler = handler,
            devices = healthDevices,
            infoAccess = infoDb,
            healthAnalyticsLogger = analyticsLogger,
            healthAnalyticsConsentProvider = healthAnalyticsConsentProvider,
            componentConfiguration = HealthComponentConfiguration()
        )
        // Both services come from the component created just above, so they exist only after it is
        // built.
        syncService = component.getDataSyncService()
        healthService = component.getHealthService()
        // These observables are the services' own objects, taken once here, so subscribers see the
        // services' updates directly.
        lastSyncDates = syncService.lastSyncDates
        syncState = syncService.syncProgressState
        syncEnabledState = syncService.syncEnabledState
        devicesSupportedLiveMetrics = healthService.devicesSupportedLiveMetrics
        devicesSupportedLiveMetricsInLatestVersion = healthService.devicesLatestAvailableLiveMetrics
        devicesSupportedSyncMetrics = syncService.devicesSupportedMetrics
        devicesSupportedSyncMetricsInLatestVersion = syncService.devicesLatestAvailableMetrics
    }

    /**
     * Enabling and disabling sync both go through setSyncEnabledState, and the change can be
     * watched through syncEnabledState.
     */
    override fun enableSync() {
        syncService.setSyncEnabledState(SyncEnabledState.ENABLED)
    }

    override fun disableSync() {
        syncService.setSyncEnabledState(SyncEnabledState.DISABLED)
    }

    /**
     * numberOfRecordsPerRequest is passed to the sync service unchanged. The callback receives one
     * Result per DeviceInfo.
     */
    override fun syncHealthData(numberOfRecordsPerRequest: Int, result: (Map<DeviceInfo, Result<HealthLogs>>) -> Unit) {
        syncService.sync(numberOfRecordsPerRequest, result)
    }

    override fun getHealthProfile(date: Date): HealthProfile {
        return healthService.getHealthProfile(date)
    }

    override fun deleteHealthProfileHistory(preserveCurrentProfile: Boolean, result: (HealthError) -> Unit) {
        // The callback is wrapped in a lambda that forwards the HealthError to the caller's
        // result.
        healthService.deleteHealthProfileHistory(preserveCurrentProfile) { result(it) }
    }

    override fun writeHealthProfileHistory(history: Map<Date, HealthProfile>, result: (HealthError) -> Unit) {
        healthService.writeHealthProfileHistory(history) { result(it) }
    }

    override fun <T : HealthValue<T>> total(
        type: MetricType,
        interval: DateInterval,
        isCombined: Boolean
    ): Result<Map<DeviceInfo, T>> {
        // isCombined is forwarded as given. The result maps each DeviceInfo to its total for the
        // interval.
        return healthService.total(type, interval, isCombined)
    }

    override fun <T : HealthValue<T>> average(
        type: MetricType,
        interval: DateInterval,
        timeUnit: AverageStatisticsTimeUnit,
        isCombined: Boolean
    ): Result<Map<DeviceInfo, T>> {
        return healthService.average(type, interval, timeUnit, isCombined)
    }

    override fun <T : HealthValue<T>> breakdown(
        type: MetricType,
        timeUnit: TimeUnit,
        interval: DateInterval,
        isCombined: Boolean
    ): Result<Map<DeviceInfo, HealthValueBreakdown<T>>> {
        // isCombined is passed by name, while type, timeUnit and interval are passed by position.
        return healthService.breakdown(type, timeUnit, interval, isCombined = isCombined)
    }

    override fun <T : HealthValue<T>> getLiveValue(
        isCombined: Boolean,
        type: MetricType,
        subscription: Subscription<T>
    ): HealthError {
        // This overload has no start date. The overload below forwards a from date as well.
        return healthService.getLiveValue(isCombined = isCombined, type = type, subscription = subscription)
    }

    override fun <T : HealthValue<T>> getLiveValue(
        from: Date,
        isCombined: Boolean,
        type: MetricType,
        subscription: Subscription<T>
    ): HealthError {
        return healthService.getLiveValue(from, isCombined, type, subscription)
    }

    override fun <T : HealthValue<T>> startLiveValueObserving(
        request: HealthLiveDataRequest,
        subscription: Subscription<T>
    ): Result<UUID> {
        // The returned UUID identifies this observation and is the id that stopLiveValueObserving
        // takes.
        return healthService.startLiveValueObserving(request, subscription)
    }

    override fun stopLiveValueObserving(id: UUID) {
        healthService.stopLiveValueObserving(id)
    }

    override fun <T : HealthValue<T>> readLogs(request: HealthDataRequest): Result<Map<DeviceInfo, HealthLog<T>>> {
        return healthService.getHealthLog(request)
    }

    override fun <T : HealthValue<T>> writeLogs(
        log: HealthLog<T>,
        interval: DateInterval,
        metricType: MetricType,
        result: (Result<Unit>) -> Unit
    ) {
        // The log, its interval and its metric type are forwarded together, and the outcome
        // arrives through result.
        healthService.writeHealthLog(log, interval, metricType, result)
    }

    override fun getHealthLogMetadata(
        metricType: MetricType,
        interval: DateInterval,
        result: (HealthLogMetadata) -> Unit
    ) {
        healthService.getHealthLogMetadata(metricType, interval, result)
    }

    override fun deleteHealthLogs(mode: DeleteHealthLogOptions, result: (HealthError) -> Unit) {
        // mode chooses which logs are deleted, and the outcome is reported as a HealthError
        // through result.
        healthService.deleteHealthLog(mode, result)
    }

    override fun deleteAllData(result: (HealthError) -> Unit) {
        healthService.deleteAllData(result)
    }

    override fun logDataToAnalyticsLogger(payloadSize: Int, requestSize: Int, error: (HealthError) -> Unit) {
        // payloadSize and requestSize are forwarded to the sync service, and any HealthError is
        // reported through the error callback.
        syncService.logDataToAnalyticsLogger(payloadSize, requestSize, error)
    }

    /**
     * Disposes the component from which both services were obtained in init.
     */
    override fun dispose() = component.dispose()
}
