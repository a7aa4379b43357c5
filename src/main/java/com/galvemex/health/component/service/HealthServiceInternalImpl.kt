/*
 * Implements the health service over DataCoordinator, HealthServiceDelegate and LiveValueManager.
 * Statistics and log reads run on the calling thread and wrap their failures in a Result. Profile
 * history, log writes, metadata and deletions are launched on a scope built from the given handler
 * dispatcher, so their callbacks run there. Deletions notify the listeners inside the same
 * coroutine, and dispose cancels the scope.
 */
package com.galvemex.health.component.service

import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.common.Result
import com.galvemex.health.component.service.live.HealthLiveDataRequest
import com.galvemex.health.component.service.live.manager.LiveValueManager
import com.galvemex.health.component.service.live.subscription.Subscription
import com.galvemex.health.component.service.sync.DataSyncServiceInternal
import com.galvemex.health.component.service.sync.HealthError
import com.galvemex.health.component.service.sync.state.SyncSettingsManager
import com.galvemex.health.data.DataCoordinator
import com.galvemex.health.data.HealthDataException
import com.galvemex.health.device.DeviceManager
import com.galvemex.health.device.HealthProfileService
import com.galvemex.health.extensions.messageOrEmpty
import com.galvemex.health.features.SupportedFeaturesHandler
import com.galvemex.health.log.AverageStatisticsTimeUnit
import com.galvemex.health.log.DeleteHealthLogOptions
import com.galvemex.health.log.HealthDataRequest
import com.galvemex.health.log.HealthLogMetadata
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.TimeUnit
import com.galvemex.health.model.log.HealthLog
import com.galvemex.health.model.log.HealthValue
import com.galvemex.health.profile.HealthProfile
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The health service over the stored data. Reads answer at once on the calling thread; writes and
 * deletions run on the component's handler and answer there.
 */
class HealthServiceInternalImpl(
    dispatcher: HandlerDispatcher,
    private val dataCoordinator: DataCoordinator,
    private val syncSettingsManager: SyncSettingsManager,
    private val supportedFeaturesHandler: SupportedFeaturesHandler,
    private val delegate: HealthServiceDelegate,
    private val healthProfileService: HealthProfileService,
    private val liveValueManager: LiveValueManager,
    private val deviceManager: DeviceManager,
    private val dataSyncServiceInternal: DataSyncServiceInternal,
) : HealthServiceInternal {
    /**
     * SupervisorJob stops one failed coroutine from cancelling the scope, which would also cancel
     * every later launch.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * Copy-on-write lets a listener be added while a deletion is iterating the list; that
     * iteration sees a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<HealthServiceEventListener>()

    override var userProfile: HealthProfile?
        get() = dataCoordinator.getCurrentProfile()
        set(value) {
            // A null profile stores nothing, but the send below still runs.
            value?.let { dataCoordinator.setProfile(it) }
            // Launched after setProfile has returned, so the send runs later on the handler and
            // never before the store.
            scope.launch { healthProfileService.sendCurrentHealthProfileToAllDevices() }
        }

    override val devicesSupportedLiveMetrics get() = supportedFeaturesHandler.devicesSupportedLiveMetrics
    override val devicesLatestAvailableLiveMetrics get() = supportedFeaturesHandler.devicesLatestAvailableLiveMetrics

    override fun addEventListener(listener: HealthServiceEventListener) {
        listeners.add(listener)
    }

    /**
     * When no profile is stored for that instant, this returns a profile with every field null
     * rather than null.
     */
    override fun getHealthProfile(date: Date): HealthProfile =
        dataCoordinator.getProfile(date.toInstant()) ?: HealthProfile(null, null, null, null)

    /** Runs [work] on the handler and answers with its error, or with NoError. */
    private fun runForError(result: (HealthError) -> Unit, work: suspend () -> Unit) {
        // The callback is invoked inside the coroutine, on the dispatcher's thread; if the scope
        // is cancelled before the coroutine starts, neither the work nor the callback runs.
        scope.launch { result(errorOf { work() }) }
    }

    /**
     * A HealthDataException carries its own HealthError; any other Exception becomes an
     * InternalFailure built from its message.
     */
    private suspend fun errorOf(work: suspend () -> Unit): HealthError = try {
        work()
        HealthError.NoError
    } catch (e: HealthDataException) {
        e.healthError
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        HealthError.InternalFailure(e.messageOrEmpty())
    }

    override fun deleteHealthProfileHistory(preserveCurrentProfile: Boolean, result: (HealthError) -> Unit) =
        runForError(result) { dataCoordinator.deleteProfileHistory(preserveCurrentProfile) }

    /**
     * The Date keys are converted to Instant, the key type that DataCoordinator takes.
     */
    override fun writeHealthProfileHistory(history: Map<Date, HealthProfile>, result: (HealthError) -> Unit) =
        runForError(result) { dataCoordinator.writeProfileHistory(history.mapKeys { it.key.toInstant() }) }

    /**
     * Shared by statistics and log reads. When no device keeps the metric's log, it fails with
     * Unsupported without calling compute; otherwise compute runs on the calling thread and any
     * Exception becomes an InternalFailure.
     */
    private fun <R> statistics(type: MetricType, compute: () -> R): Result<R> = when {
        !delegate.isLogSupported(type) -> Result.Failure(HealthError.InvalidRequest(HealthError.InvalidRequestReason.Unsupported))
        else -> try {
            Result.Success(compute())
        } catch (e: Exception) {
            Result.Failure(HealthError.InternalFailure(e.messageOrEmpty()))
        }
    }

    override fun <T : HealthValue<T>> total(type: MetricType, interval: DateInterval, isCombined: Boolean) =
        statistics(type) { delegate.total<T>(type, interval, isCombined) }

    /**
     * The public unit is mapped to its TimeUnit before the delegate counts units.
     */
    override fun <T : HealthValue<T>> average(
        type: MetricType, interval: DateInterval, timeUnit: AverageStatisticsTimeUnit, isCombined: Boolean
    ) = statistics(type) { delegate.average<T>(type, interval, timeUnit.timeUnit, isCombined) }

    override fun <T : HealthValue<T>> breakdown(type: MetricType, timeUnit: TimeUnit, interval: DateInterval, isCombined: Boolean) =
        statistics(type) { delegate.breakdown<T>(type, timeUnit, interval, isCombined) }

    /**
     * A null start asks only for the current value; the variant below passes its start date.
     */
    override fun <T : HealthValue<T>> getLiveValue(isCombined: Boolean, type: MetricType, subscription: Subscription<T>) =
        liveValueManager.getLiveValue(null, HealthLiveDataRequest(type, isCombined), subscription)

    override fun <T : HealthValue<T>> getLiveValue(from: Date, isCombined: Boolean, type: MetricType, subscription: Subscription<T>) =
        liveValueManager.getLiveValue(from, HealthLiveDataRequest(type, isCombined), subscription)

    override fun <T : HealthValue<T>> startLiveValueObserving(request: HealthLiveDataRequest, subscription: Subscription<T>) =
        liveValueManager.startObserving(request, subscription)

    override fun stopLiveValueObserving(id: UUID) = liveValueManager.stopObserving(id)

    /**
     * Goes through statistics too, so reading a log that no device keeps fails with Unsupported.
     */
    override fun <T : HealthValue<T>> getHealthLog(request: HealthDataRequest): Result<Map<DeviceInfo, HealthLog<T>>> =
        statistics(request.metricType) { dataCoordinator.readLogs<T>(request.metricType, request.interval) }

    override fun <T : HealthValue<T>> writeHealthLog(
        log: HealthLog<T>, interval: DateInterval, metricType: MetricType, result: (Result<Unit>) -> Unit
    ) {
        scope.launch {
            // Calls errorOf directly because this callback takes a Result: NoError becomes
            // Success(Unit), and any other error becomes a Failure.
            val error = errorOf { dataCoordinator.writeLog(log, interval, metricType) }
            result(if (error == HealthError.NoError) Result.Success(Unit) else Result.Failure(error))
        }
    }

    override fun getHealthLogMetadata(metricType: MetricType, interval: DateInterval, result: (HealthLogMetadata) -> Unit) {
        // The metadata is read inside the coroutine, and the callback runs on the handler.
        scope.launch { result(dataCoordinator.getMetadata(metricType, interval)) }
    }

    /** After a deletion the listeners set what the devices hold as synced, so it is not synced again. */
    override fun deleteHealthLog(mode: DeleteHealthLogOptions, result: (HealthError) -> Unit) = runForError(result) {
        // If the deletion throws, the listeners are skipped and the callback receives the error.
        dataCoordinator.deleteLogs(mode)
        // Each listener is awaited in registration order before the callback runs.
        listeners.forEach { it.onHealthLogsDeleted() }
    }

    override fun deleteAllData(result: (HealthError) -> Unit) = runForError(result) {
        // Follows the same order as deleteHealthLog: listeners are called only after the data is
        // gone.
        dataCoordinator.deleteAllData()
        listeners.forEach { it.onHealthLogsDeleted() }
    }

    override fun dispose() {
        // Live observations are stopped and listeners dropped before the scope is cancelled;
        // launches that had not yet started never run, so their callbacks are never called.
        liveValueManager.dispose()
        listeners.clear()
        scope.cancel()
    }
}
