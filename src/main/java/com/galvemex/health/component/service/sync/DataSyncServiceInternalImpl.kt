/*
 * Implements log sync and analytics upload for the component's devices, with all work launched on
 * one handler-bound scope. sync checks the enabled state and request size, then runs syncDevice
 * for each device in turn, updating the shared progress, and rereads the last sync dates at the
 * end. syncDevice narrows each log's sequence range to what the stored row has not yet seen and
 * fills the cache. In one transaction it then stores interval logs and the new synced numbers, and
 * only after that marks the cached data processed. intervalsOf gives raw interval entries real
 * times from their boot cycle's start.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.health.MetricType
import com.galvemex.health.analytics.HealthAnalyticsConsentProvider
import com.galvemex.health.analytics.HealthAnalyticsLogger
import com.galvemex.health.analytics.ConsentCheckedHealthAnalyticsLogger
import com.galvemex.health.cache.DeviceDataManager
import com.galvemex.health.cache.DeviceDataReadRequest
import com.galvemex.health.cache.DeviceDataSetReader
import com.galvemex.health.common.Result
import com.galvemex.health.component.HealthDeviceRequestSize
import com.galvemex.health.component.service.analyticslogging.DeviceAnalyticsLogger
import com.galvemex.health.component.service.sync.state.LastSyncDatesProvider
import com.galvemex.health.component.service.sync.state.MutableSyncProgressStateManager
import com.galvemex.health.component.service.sync.state.SyncEnabledState
import com.galvemex.health.component.service.sync.state.SyncProgressState
import com.galvemex.health.component.service.sync.state.SyncSettingsManager
import com.galvemex.health.data.logOf
import com.galvemex.health.db.entity.DeviceEntity
import com.galvemex.health.db.transaction.TransactionExecutor
import com.galvemex.health.device.DeviceManager
import com.galvemex.health.device.HealthProfileService
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.exception.DeviceCommunicationException
import com.galvemex.health.extensions.messageOrEmpty
import com.galvemex.health.features.SupportedFeaturesHandler
import com.galvemex.health.features.internal.HealthFeatureGroup
import com.galvemex.health.log.HealthLogCacheStateManager
import com.galvemex.health.log.HealthLogSource
import com.galvemex.health.logger.logW
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.cache.DeviceDataSet
import com.galvemex.health.model.log.HealthLogs
import com.galvemex.health.model.log.ReconstructedTime
import com.galvemex.health.model.log.StepCount
import com.galvemex.health.storage.reader.DataStorage
import com.galvemex.health.storage.reader.StoredInterval
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Syncs on the component's handler, one device after the other: reads each device's rolling logs
 * from the entry after the last one read (per log, kept in the device's stored row) into the
 * cache, stores the interval logs of the cached data the sync has not processed yet, marks it
 * processed, and sets the device's read sequence numbers and last sync date.
 */
class DataSyncServiceInternalImpl(
    dispatcher: HandlerDispatcher,
    private val dataStorage: DataStorage,
    private val deviceManager: DeviceManager,
    private val deviceDataManager: DeviceDataManager,
    private val syncSettingsManager: SyncSettingsManager,
    private val syncProgressStateManager: MutableSyncProgressStateManager,
    private val lastSyncDatesProvider: LastSyncDatesProvider,
    private val supportedFeaturesHandler: SupportedFeaturesHandler,
    private val healthAnalyticsConsentProvider: HealthAnalyticsConsentProvider,
    private val healthAnalyticsLogger: HealthAnalyticsLogger,
    private val healthLogCacheStateManager: HealthLogCacheStateManager,
    private val transactionExecutor: TransactionExecutor,
) : DataSyncServiceInternal {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * Readers get the second part of the last stored health profile pair, or null when none is
     * stored.
     */
    private val healthProfileService = HealthProfileService { dataStorage.getHealthProfiles().lastOrNull()?.second }
    /**
     * Analytics pass through a consent check before they reach the logger.
     */
    private val deviceAnalyticsLogger =
        DeviceAnalyticsLogger(deviceDataManager, ConsentCheckedHealthAnalyticsLogger(healthAnalyticsLogger, healthAnalyticsConsentProvider))

    /**
     * Each getter delegates on every access, so it always shows the shared managers' current
     * observables.
     */
    override val lastSyncDates get() = lastSyncDatesProvider.lastSyncDates
    override val syncProgressState get() = syncProgressStateManager.syncProgressState
    override val syncEnabledState get() = syncSettingsManager.syncEnabledState
    override val devicesSupportedMetrics get() = supportedFeaturesHandler.devicesSupportedLogMetrics
    override val devicesLatestAvailableMetrics get() = supportedFeaturesHandler.devicesLatestAvailableLogMetrics

    /**
     * Returns before the state is stored.
     */
    override fun setSyncEnabledState(state: SyncEnabledState) {
        scope.launch { syncSettingsManager.setSyncEnabledState(state) }
    }

    override fun sync(numberOfRecordsPerRequest: Int, result: (Map<DeviceInfo, Result<HealthLogs>>) -> Unit) {
        scope.launch {
            // Copied so the device list stays fixed for the whole sync.
            val devices = deviceManager.devices.toList()
            // Disabled is checked before the range. A refusal gives every device the same failure,
            // no device is contacted and progress is left unchanged.
            val refused = when {
                syncSettingsManager.syncEnabledState.value == SyncEnabledState.DISABLED ->
                    HealthError.InvalidRequest(HealthError.InvalidRequestReason.SyncDisabled)
                numberOfRecordsPerRequest !in HealthDeviceRequestSize.allowedRange -> HealthError.InvalidArgument(
                    HealthError.InvalidArgumentReason.OutOfRange("Records per request must be in ${HealthDeviceRequestSize.allowedRange}")
                )
                else -> null
            }
            if (refused != null) return@launch result(devices.associate { DeviceInfo(it.serialNumber) to Result.Failure(refused) })
            // With 4 devices, progress goes 0.0, 0.25, 0.5, 0.75, 1.0 and then Idle.
            syncProgressStateManager.update(SyncProgressState.Syncing(0.0))
            // Devices are synced one after the other. A failing device gives a Failure entry and
            // the next device still runs, because syncDevice catches everything except
            // cancellation.
            val results = devices.mapIndexed { index, device ->
                (DeviceInfo(device.serialNumber) to syncDevice(device, numberOfRecordsPerRequest))
                    .also { syncProgressStateManager.update(SyncProgressState.Syncing((index + 1).toDouble() / devices.size)) }
            }.toMap()
            // Dates are reread from storage only once, after all devices are done.
            lastSyncDatesProvider.update()
            syncProgressStateManager.update(SyncProgressState.Idle)
            result(results)
        }
    }

    /**
     * Each log group maps to its own synced column in the device's row.
     */
    private fun DeviceEntity.synced(group: HealthFeatureGroup) = when (group) {
        HealthFeatureGroup.CHARGING_PERIODS -> syncedChargingSeqNo
        HealthFeatureGroup.USAGE_PERIODS -> syncedUsageSeqNo
        HealthFeatureGroup.INTERVAL_LOGGING -> syncedIntervalSeqNo
        HealthFeatureGroup.HR_LOGGING -> syncedHeartRateSeqNo
    }

    /**
     * A group missing from newest keeps its stored number.
     */
    private fun DeviceEntity.withSynced(newest: Map<HealthFeatureGroup, Int>) = copy(
        syncedChargingSeqNo = newest[HealthFeatureGroup.CHARGING_PERIODS] ?: syncedChargingSeqNo,
        syncedUsageSeqNo = newest[HealthFeatureGroup.USAGE_PERIODS] ?: syncedUsageSeqNo,
        syncedIntervalSeqNo = newest[HealthFeatureGroup.INTERVAL_LOGGING] ?: syncedIntervalSeqNo,
        syncedHeartRateSeqNo = newest[HealthFeatureGroup.HR_LOGGING] ?: syncedHeartRateSeqNo,
    )

    private suspend fun syncDevice(device: HCHealthDevice, numberOfRecordsPerRequest: Int): Result<HealthLogs> = try {
        val service = deviceManager.getDeviceDataService(device.serialNumber)
        val reader = DeviceDataSetReader(service, healthProfileService, supportedFeaturesHandler)
        val stored = dataStorage.getDevice(device.serialNumber)
        // The groups the reader offers to fetch, each with the device's oldest and newest sequence
        // numbers.
        val groups = reader.readSeqNumbers().fetchGroups
        val request = DeviceDataReadRequest(
            reader.readFittingDate(service),
            numberOfRecordsPerRequest,
            groups.map { it.copy(seqNumbers = it.seqNumbers.copy(oldest = maxOf(it.seqNumbers.oldest, stored.synced(it.group) + 1))) },
        )
        deviceDataManager.readDeviceData(device.serialNumber, request)
        // Reads back all cached data not yet processed for SYNC, not only what the line above
        // added. Int.MAX_VALUE takes every set at once.
        val dataSets = deviceDataManager.readUnprocessedData(device.serialNumber, DeviceDataManager.OperationType.SYNC, Int.MAX_VALUE)
        // Interval rows, synced numbers, last sync date and fitting time are written in one
        // transaction.
        val logs = transactionExecutor.execute {
            storeIntervalLogs(device, dataSets).also {
                dataStorage.updateDevice(
                    dataStorage.getDevice(device.serialNumber).withSynced(groups.associate { it.group to it.seqNumbers.newest })
                        .copy(lastSyncDate = Instant.now().toString(), fittingTime = request.fittingDate.toString())
                )
            }
        }
        // Skipped when anything above throws, so the sets then stay unprocessed.
        deviceDataManager.setDataAsProcessed(device.serialNumber, DeviceDataManager.OperationType.SYNC, dataSets, false)
        Result.Success(logs)
    } catch (e: DeviceCommunicationException) {
        // A communication error keeps the health error the device layer attached to it.
        Result.Failure(e.healthError)
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the scope stops the loop instead of being reported as a
        // device failure.
        throw e
    } catch (e: Exception) {
        logW(TAG, "Sync of ${device.serialNumber} failed: ${e.messageOrEmpty()}")
        // Any other exception becomes an InternalFailure with its message, after being logged.
        Result.Failure(HealthError.InternalFailure(e.messageOrEmpty()))
    }

    /** Stores the interval logs of the data sets and what time they cover; gives the new entries per metric. */
    private fun storeIntervalLogs(device: HCHealthDevice, dataSets: List<DeviceDataSet>): HealthLogs {
        val info = DeviceInfo(device.serialNumber)
        val intervals = dataSets.flatMap { intervalsOf(it) }
        // The device's variation id is stored with every interval row.
        val variation = deviceManager.deviceVariationId(device)
        intervals.forEach { dataStorage.insertInterval(variation, it) }
        // Only metrics whose log feature the device supports get a log, even when that log is
        // empty.
        val metrics = MetricType.entries.filter { supportedFeaturesHandler.supportsLog(device, it.logFeature) }
        // The covered span runs from the earliest start to the latest end over the new intervals,
        // for every supported metric. Skipped when there is nothing new, because minOf and maxOf
        // throw on an empty list. For example, intervals 1300..1360 and 1360..1420 cover
        // 1300..1420.
        if (intervals.isNotEmpty()) {
            metrics.forEach {
                healthLogCacheStateManager.addCoveredInterval(
                    info, it, intervals.minOf { i -> i.time.start!! }, intervals.maxOf { i -> i.time.end }, HealthLogSource.DEVICE
                )
            }
        }
        // The value type is erased at run time: each metric's log holds that metric's values.
        return HealthLogs(metrics.associateWith { it.logOf<StepCount>(info, intervals) })
    }

    /**
     * The interval logs of a data set. An entry's time comes from its boot cycle's start: the
     * current cycle began `timeSinceBoot` seconds before the set was read (exact), an earlier one
     * at the unix time of boot of its usage period (estimated); an entry of a cycle whose start is
     * unknown is left out.
     */
    private fun intervalsOf(dataSet: DeviceDataSet): List<StoredInterval> {
        val data = dataSet.intervalLoggingData
        // Pairs time entries and time-of-boot entries by position, and zip stops at the shorter
        // list. When a boot cycle id repeats, the last pair wins.
        val bootTimes = dataSet.usagePeriodsData.usagePeriodsTime.zip(dataSet.usagePeriodsData.usagePeriodsTimeOfBoot)
            .associate { (period, boot) -> period.bootCycleId to Instant.ofEpochSecond(boot.unixTimeOfBoot) }
        return data.time.mapNotNull { time ->
            val (bootTime, accuracy) = if (time.bootCycleId == dataSet.currentBootCycle.bootCycleId) {
                // Entries of the current boot cycle take its start time from the data set rather
                // than from the usage periods.
                dataSet.currentBootCycleStartTime() to ReconstructedTime.Accuracy.EXACT
            } else {
                (bootTimes[time.bootCycleId] ?: return@mapNotNull null) to ReconstructedTime.Accuracy.ESTIMATED
            }
            // The start is the boot time plus the entry's startTime in seconds. Boot at 1000 s
            // with startTime 300 and duration 60 gives 1300 to 1360.
            val start = bootTime.plusSeconds(time.startTime.toLong())
            StoredInterval(
                time.bootCycleId, time.startTime, time.duration, time.seqNumber,
                ReconstructedTime(start, start.plusSeconds(time.duration.toLong()), accuracy),
                data.stepCount.firstOrNull { it.seqNumber == time.seqNumber }?.let { listOf(it.lowActivity, it.mediumActivity, it.highActivity) },
                data.walkingDistance.firstOrNull { it.seqNumber == time.seqNumber }?.walkingDistance,
                data.runningDistance.firstOrNull { it.seqNumber == time.seqNumber }?.runningDistance,
            )
        }
    }

    override suspend fun syncSeqNumbersAndSetAsCurrent() {
        // Failures are per device: each is logged, and the remaining devices are still processed.
        deviceManager.connectedDevices().forEach { device ->
            try {
                val reader = DeviceDataSetReader(deviceManager.getDeviceDataService(device.serialNumber), healthProfileService, supportedFeaturesHandler)
                // Every group is set to the device's newest number, so the next sync reads only
                // entries added after this call.
                val newest = reader.readSeqNumbers().fetchGroups.associate { it.group to it.seqNumbers.newest }
                dataStorage.updateDevice(dataStorage.getDevice(device.serialNumber).withSynced(newest))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logW(TAG, "Sequence numbers of ${device.serialNumber} not read: ${e.messageOrEmpty()}")
            }
        }
    }

    /**
     * Stops at the first device whose logging returns an error and passes that error on. NoError
     * comes only after every device has returned none.
     */
    override fun logDataToAnalyticsLogger(payloadSize: Int, requestSize: Int, error: (HealthError) -> Unit) {
        scope.launch {
            deviceManager.devices.forEach { device ->
                deviceAnalyticsLogger.executeDataLogging(device, payloadSize, requestSize)?.let { return@launch error(it) }
            }
            error(HealthError.NoError)
        }
    }

    override fun dispose() {
        // Cancels running syncs and uploads, and their callbacks are not called afterwards.
        scope.cancel()
    }

    private companion object {
        const val TAG = "DataSyncService"
    }
}
