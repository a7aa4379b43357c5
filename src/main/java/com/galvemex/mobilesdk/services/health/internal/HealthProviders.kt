/*
 * Implements the public health providers on top of HealthCompApi. Component errors become SMError
 * through toSMError and toResult. Component observables are mirrored as SDK observables on the
 * service handler, and DeviceInfo keys are matched to paired devices by serial number. Most calls
 * go through the service handler with syncCond or asyncCond, and sync and live-value calls first
 * check that the service is running. Providers that hold registrations or observations must be
 * disposed to release them.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.component.service.live.HealthLiveDataRequest
import com.galvemex.health.component.service.live.subscription.Subscription
import com.galvemex.health.component.service.sync.HealthError
import com.galvemex.health.component.service.sync.state.SyncEnabledState
import com.galvemex.health.log.AverageStatisticsTimeUnit
import com.galvemex.health.log.DeleteHealthLogOptions
import com.galvemex.health.log.HealthDataRequest
import com.galvemex.health.log.HealthLogMetadata
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.TimeUnit
import com.galvemex.health.model.log.HealthLog
import com.galvemex.health.model.log.HealthLogs
import com.galvemex.health.model.log.HealthValue
import com.galvemex.health.profile.HealthProfile
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.syncCond
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result
import com.galvemex.mobilesdk.services.common.ServiceState
import com.galvemex.mobilesdk.services.health.HealthAnalyticsProvider
import com.galvemex.mobilesdk.services.health.HealthLiveValuesProvider
import com.galvemex.mobilesdk.services.health.HealthRecordsProvider
import com.galvemex.mobilesdk.services.health.HealthStatisticsProvider
import com.galvemex.mobilesdk.services.health.HealthSyncProvider
import com.galvemex.mobilesdk.services.health.HealthUserProfileProvider
import java.util.Date
import java.util.UUID

/** The SDK's error for a health error; none for NoError. */
internal fun HealthError.toSMError(): SMError? = when (this) {
    // NoError yields null, which toAsyncResult reads as success. toResult, which sees only
    // failures, falls back to InternalError.
    HealthError.NoError -> null
    is HealthError.InvalidArgument -> when (val reason = reason) {
        is HealthError.InvalidArgumentReason.OutOfRange -> SMError.InvalidArgument(InvalidArgumentReason.OutOfRange(reason.details))
    }
    is HealthError.InvalidRequest -> when (reason) {
        // An unsupported request stays Unsupported, while a disabled sync is reported as an
        // InvalidState request.
        HealthError.InvalidRequestReason.Unsupported -> SMError.InvalidRequest(InvalidRequestReason.Unsupported("Not supported by the devices"))
        HealthError.InvalidRequestReason.SyncDisabled -> SMError.InvalidRequest(InvalidRequestReason.InvalidState("Sync is disabled"))
    }
    is HealthError.AnalyticsLoggingFailure -> SMError.InvalidRequest(InvalidRequestReason.InvalidState("No consent to health data logging"))
    is HealthError.InternalFailure -> SMError.InternalError(message)
}

/**
 * For example, NoError gives Success(Unit), while SyncDisabled gives Failure(InvalidRequest) with
 * the text "Sync is disabled".
 */
internal fun HealthError.toAsyncResult(): AsyncResult<Unit, SMError> =
    toSMError()?.let { AsyncResult.Failure(it) } ?: AsyncResult.Success(Unit)

/**
 * A failure carrying NoError has no SMError, so it becomes InternalError and is never taken for a
 * success.
 */
internal fun <T> com.galvemex.health.common.Result<T>.toResult(): Result<T, SMError> = when (this) {
    is com.galvemex.health.common.Result.Success -> Result.Success(value)
    is com.galvemex.health.common.Result.Failure -> Result.Failure(error.toSMError() ?: SMError.InternalError())
}

/** Follows a health observable on the SDK's handler; [tokens] keep the registrations until disposed. */
private fun <T, R> com.galvemex.health.utils.observable.Observable<T>.follow(
    service: HealthServiceImpl,
    tokens: MutableList<com.galvemex.health.utils.observable.Observable.Token>,
    map: (T) -> R,
): Observable<R> = Observable(map(value), service.handler, service.logger).also { sdk ->
    tokens += register { sdk.value = map(it) }
}

/**
 * Keeps only entries whose serial number matches one of devices, rekeyed by that PairedDevice. For
 * example, entries for serials A and B with devices {A} yield {A to value}. Among PairedDevices
 * sharing a serial, the first found is used.
 */
private fun <V> Map<DeviceInfo, V>.byPairedDevice(devices: Set<PairedDevice>) =
    mapNotNull { (info, value) -> devices.firstOrNull { it.serialNumber == info.serialNumber }?.let { it to value } }.toMap()

/**
 * Null means running. Any other state gives an InvalidState error that the caller returns instead
 * of calling the component.
 */
private fun HealthServiceImpl.notRunning(): SMError? =
    if (serviceState.value == ServiceState.RUNNING) null
    else SMError.InvalidRequest(InvalidRequestReason.InvalidState("The HealthService is not running"))

/**
 * The sync provider rekeys over the fixed device set given at construction, unlike the live-values
 * provider, which reads the service's current devices on each update.
 */
internal class HealthSyncProviderImpl(
    private val service: HealthServiceImpl,
    private val api: HealthCompApi,
    private val devices: Set<PairedDevice>,
) : HealthSyncProvider {
    // Registrations made by follow for this provider's observables; dispose unregisters them.
    private val tokens = mutableListOf<com.galvemex.health.utils.observable.Observable.Token>()

    // Each observable starts from the component's current value, mapped, then updates on every
    // change the component reports.
    override val devicesSupportedMetrics = api.devicesSupportedSyncMetrics.follow(service, tokens) { it.byPairedDevice(devices) }
    override val devicesSupportedMetricsInLatestVersion =
        api.devicesSupportedSyncMetricsInLatestVersion.follow(service, tokens) { it.byPairedDevice(devices) }
    // Only ENABLED counts as on; every other state reads false.
    override val syncEnabled = api.syncEnabledState.follow(service, tokens) { it == SyncEnabledState.ENABLED }
    override val progress = api.syncState.follow(service, tokens) { it }
    override val lastSyncDates = api.lastSyncDates.follow(service, tokens) { it.byPairedDevice(devices) }

    // The new state reaches syncEnabled through the followed component state, not through a return
    // value.
    override fun enableSync() = service.handler.asyncCond { api.enableSync() }

    override fun disableSync() = service.handler.asyncCond { api.disableSync() }

    override fun sync(numberOfRecordsPerRequest: Int, result: (AsyncResult<Map<PairedDevice, Result<HealthLogs, SMError>>, SMError>) -> Unit) {
        service.throwIfDisposed()
        service.handler.asyncCond {
            // When the service is not running, result gets the InvalidState failure and no sync
            // starts.
            service.notRunning()?.let { return@asyncCond result(AsyncResult.Failure(it)) }
            // Each device's component result is converted, then rekeyed. Devices outside the
            // paired set are dropped from the answer.
            api.syncHealthData(numberOfRecordsPerRequest) { results ->
                result(AsyncResult.Success(results.mapValues { it.value.toResult() }.byPairedDevice(devices)))
            }
        }
    }

    // After this, the provider's observables stop updating and keep their last values.
    fun dispose() {
        tokens.forEach { it.unregister() }
        tokens.clear()
    }
}

internal class HealthUserProfileProviderImpl(private val service: HealthServiceImpl, private val api: HealthCompApi) : HealthUserProfileProvider {
    /**
     * Read through syncCond on the service handler, like the other synchronous calls here.
     */
    override val profile: HealthProfile? get() = syncCond(service.handler) { api.profile }

    override fun setProfile(profile: HealthProfile, result: (AsyncResult<Unit, SMError>) -> Unit) {
        service.throwIfDisposed()
        service.handler.asyncCond {
            // The first failed check names the field. For example, a weight outside
            // MIN_WEIGHT_KG..MAX_WEIGHT_KG gives "weight <value>" even if the height is also out
            // of range. Null fields are not checked.
            val outOfRange = when {
                profile.weight?.let { it !in HealthCompApiImpl.MIN_WEIGHT_KG..HealthCompApiImpl.MAX_WEIGHT_KG } == true -> "weight ${profile.weight}"
                profile.height?.let { it !in HealthCompApiImpl.MIN_HEIGHT_CM..HealthCompApiImpl.MAX_HEIGHT_CM } == true -> "height ${profile.height}"
                // The comparison is strict, so a birth date equal to youngestDob passes and any
                // later one is rejected.
                profile.dateOfBirth?.after(HealthCompApiImpl.youngestDob) == true -> "date of birth ${profile.dateOfBirth}"
                else -> null
            }
            if (outOfRange != null) return@asyncCond result(AsyncResult.Failure(SMError.InvalidArgument(InvalidArgumentReason.OutOfRange(outOfRange))))
            // The profile is stored only after every check has passed.
            api.profile = profile
            result(AsyncResult.Success(Unit))
        }
    }

    override fun getProfile(date: Date) = syncCond(service.handler) { api.getHealthProfile(date) }

    /**
     * History entries go to the component as given; only setProfile applies the range checks here.
     */
    override fun writeProfileHistory(history: Map<Date, HealthProfile>, result: (AsyncResult<Unit, SMError>) -> Unit) =
        service.handler.asyncCond { api.writeHealthProfileHistory(history) { result(it.toAsyncResult()) } }

    override fun deleteProfileHistory(preserveCurrentProfile: Boolean, result: (AsyncResult<Unit, SMError>) -> Unit) =
        service.handler.asyncCond { api.deleteHealthProfileHistory(preserveCurrentProfile) { result(it.toAsyncResult()) } }
}

internal class HealthRecordsProviderImpl(private val service: HealthServiceImpl, private val api: HealthCompApi) : HealthRecordsProvider {
    /**
     * Runs synchronously through the handler and converts the component result directly.
     */
    override fun <T : HealthValue<T>> read(request: HealthDataRequest) =
        syncCond(service.handler) { api.readLogs<T>(request).toResult() }

    override fun <T : HealthValue<T>> write(log: HealthLog<T>, interval: DateInterval, metricType: MetricType, result: (AsyncResult<Unit, SMError>) -> Unit) =
        service.handler.asyncCond {
            api.writeLogs(log, interval, metricType) {
                // Only success or failure is passed on; the Unit value is dropped.
                result(when (val written = it.toResult()) {
                    is Result.Success -> AsyncResult.Success(Unit)
                    is Result.Failure -> AsyncResult.Failure(written.error)
                })
            }
        }

    /**
     * The metadata callback is passed through unchanged, so this call has no error path.
     */
    override fun metadata(metricType: MetricType, interval: DateInterval, result: (HealthLogMetadata) -> Unit) =
        service.handler.asyncCond { api.getHealthLogMetadata(metricType, interval, result) }

    override fun delete(options: DeleteHealthLogOptions, result: (AsyncResult<Unit, SMError>) -> Unit) =
        service.handler.asyncCond { api.deleteHealthLogs(options) { result(it.toAsyncResult()) } }
}

/**
 * Each statistic is computed synchronously through the handler and then converted; a NoError
 * failure becomes InternalError.
 */
internal class HealthStatisticsProviderImpl(private val service: HealthServiceImpl, private val api: HealthCompApi) : HealthStatisticsProvider {
    override fun <T : HealthValue<T>> total(type: MetricType, interval: DateInterval, isCombined: Boolean) =
        syncCond(service.handler) { api.total<T>(type, interval, isCombined).toResult() }

    override fun <T : HealthValue<T>> average(type: MetricType, interval: DateInterval, timeUnit: AverageStatisticsTimeUnit, isCombined: Boolean) =
        syncCond(service.handler) { api.average<T>(type, interval, timeUnit, isCombined).toResult() }

    override fun <T : HealthValue<T>> breakdown(type: MetricType, timeUnit: TimeUnit, interval: DateInterval, isCombined: Boolean) =
        syncCond(service.handler) { api.breakdown<T>(type, timeUnit, interval, isCombined).toResult() }
}

internal class HealthLiveValuesProviderImpl(
    private val healthServiceImpl: HealthServiceImpl,
    private val api: HealthCompApi,
) : HealthLiveValuesProvider {
    private val tokens = mutableListOf<com.galvemex.health.utils.observable.Observable.Token>()
    /**
     * UUIDs of observations started through this provider and not yet stopped; dispose stops any
     * that remain.
     */
    private val observations = mutableSetOf<UUID>()

    /**
     * Rekeyed with the service's devices at the time of each update, so a device added later
     * appears at the next change.
     */
    override val devicesSupportedMetrics =
        api.devicesSupportedLiveMetrics.follow(healthServiceImpl, tokens) { it.byPairedDevice(healthServiceImpl.devices.value) }
    override val devicesSupportedMetricsInLatestVersion =
        api.devicesSupportedLiveMetricsInLatestVersion.follow(healthServiceImpl, tokens) { it.byPairedDevice(healthServiceImpl.devices.value) }

    override fun <T : HealthValue<T>> getValue(type: MetricType, isCombined: Boolean, from: Date?, subscription: Subscription<T>) =
        syncCond(healthServiceImpl.handler) {
            // When the service is not running, the failure is returned without calling the
            // component.
            healthServiceImpl.notRunning()?.let { return@syncCond AsyncResult.Failure(it) }
            (if (from == null) api.getLiveValue(isCombined, type, subscription) else api.getLiveValue(from, isCombined, type, subscription)).toAsyncResult()
        }

    override fun <T : HealthValue<T>> startObserving(request: HealthLiveDataRequest, subscription: Subscription<T>) =
        syncCond(healthServiceImpl.handler) {
            healthServiceImpl.notRunning()?.let { return@syncCond AsyncResult.Failure(it) }
            // On success, the UUID is recorded before it is returned, so dispose can stop the
            // observation if the caller never does.
            when (val started = api.startLiveValueObserving(request, subscription).toResult()) {
                is Result.Success -> AsyncResult.Success(started.value.also { observations += it })
                is Result.Failure -> AsyncResult.Failure(started.error)
            }
        }

    /**
     * Forgets the id and stops it; an id not started here is still passed to the component.
     */
    override fun stopObserving(id: UUID) = syncCond(healthServiceImpl.handler) {
        observations -= id
        api.stopLiveValueObserving(id)
    }

    /** Stops the observations started here and the following of the supported metrics. */
    fun dispose() {
        // Each observation the caller left running is stopped in the component.
        observations.forEach { api.stopLiveValueObserving(it) }
        observations.clear()
        tokens.forEach { it.unregister() }
        tokens.clear()
    }
}

/**
 * Unlike the other providers, the upload is not routed through the handler and has no running
 * check; the component's callback is converted directly.
 */
internal class HealthAnalyticsProviderImpl(private val api: HealthCompApi) : HealthAnalyticsProvider {
    override fun logData(payloadSize: Int, requestSize: Int, result: (AsyncResult<Unit, SMError>) -> Unit) =
        api.logDataToAnalyticsLogger(payloadSize, requestSize) { result(it.toAsyncResult()) }
}
