/*
 * Caches data sets read from devices and gives each operation only the entries past its recorded
 * progress, then moves that progress forward and prunes data sets that every operation has
 * finished. readDeviceData reads through a DeviceDataSetReader and inserts the result into the
 * DataCache. readUnprocessedData filters the cached sets against the operation's stored context,
 * under one shared per-log allowance. setDataAsProcessed writes a new context from the highest
 * sequence numbers in the sets it is given, so callers should pass back what readUnprocessedData
 * returned. The DataCache's data sets and contexts are the only state, shared by all operations.
 */
package com.galvemex.health.cache

import com.galvemex.health.db.cache.entity.DataSetContextEntity
import com.galvemex.health.device.DeviceManager
import com.galvemex.health.device.HealthProfileService
import com.galvemex.health.features.SupportedFeaturesHandler
import com.galvemex.health.model.cache.DeviceDataSet

/**
 * Reads data sets from the devices into the [DataCache] and hands them to each [OperationType] until
 * that operation has processed them.
 *
 * An operation's progress is its data set context: per rolling log, the sequence number of the newest
 * entry it has processed, for the fitting the device had then. A data set of another fitting (its logs
 * start over) is unprocessed as a whole.
 */
class DeviceDataManager(
    private val dataCache: DataCache,
    private val deviceManager: DeviceManager,
    private val healthProfileService: HealthProfileService,
    private val supportedFeaturesHandler: SupportedFeaturesHandler,
) {
    /** The operations that process the cached data sets, each at its own pace. */
    enum class OperationType {
        /** The logs are stored as the user's health data. */
        SYNC,

        /** The logs are sent to the analytics backend. */
        LOGGING
    }

    /** Reads a data set from the device with [serialNumber] as [readRequest] says and keeps it in the cache. */
    suspend fun readDeviceData(serialNumber: String, readRequest: DeviceDataReadRequest): DeviceDataSet =
        DeviceDataSetReader(deviceManager.getDeviceDataService(serialNumber), healthProfileService, supportedFeaturesHandler)
            .readDeviceData(readRequest)
            .also { dataCache.insertDeviceDataSet(it) }

    /**
     * The cached data sets of the device that [operationType] has not processed yet, oldest first, each
     * with only its unprocessed entries; at most [maxCount] entries (sequence numbers) of each rolling log
     * come back, the rest wait for a later call. Data sets left without entries are not given.
     */
    fun readUnprocessedData(serialNumber: String, operationType: OperationType, maxCount: Int): List<DeviceDataSet> {
        // A null context means nothing is processed yet, so every entry counts as unprocessed.
        val context = dataCache.getDataSetContext(serialNumber, operationType.name)
        // One allowance is shared by all data sets of this call, so maxCount caps each log over
        // the whole result, and earlier sets use it up first. For example, with maxCount 100, 70
        // new charging entries in the first set and 50 in the second give 70 and 30.
        val allowance = Allowance(maxCount)
        // The result keeps the order that getDeviceDataSets gives.
        return dataCache.getDeviceDataSets(serialNumber)
            .map { it.unprocessed(context, allowance) }
            .filterNot { it.isEmpty }
    }

    /**
     * Marks [dataSets] (as [readUnprocessedData] gave them) as processed by [operationType]. With
     * [removeProcessedData], the cached data sets every operation has processed are then deleted.
     */
    fun setDataAsProcessed(
        serialNumber: String,
        operationType: OperationType,
        dataSets: List<DeviceDataSet>,
        removeProcessedData: Boolean
    ) {
        // An empty list returns here and writes no context.
        val newest = dataSets.maxByOrNull { it.readAt } ?: return
        val fittingDate = newest.fittingDate.toString()
        // A context stored for another fitting is dropped. Its sequence numbers come from logs
        // that have since started over, so they must not hold back the new marks.
        val former = dataCache.getDataSetContext(serialNumber, operationType.name)?.takeIf { it.fittingDate == fittingDate }
        // Only sets of the newest set's fitting add sequence numbers. Sets of an older fitting in
        // the list leave no mark.
        val sameFitting = dataSets.filter { it.fittingDate == newest.fittingDate }
        // The former mark, or -1, is always appended, so max() never sees an empty list. For
        // example, former 10 and entries 11, 12, 15 give 15; no former mark and no entries give
        // -1.
        fun newestOf(formerSeqNo: Int?, seqNumbers: (DeviceDataSet) -> List<Int>) =
            (sameFitting.flatMap(seqNumbers) + (formerSeqNo ?: NO_SEQ_NUMBER)).max()

        // All four marks are written each time, so a log with no entries in dataSets keeps its
        // former mark for the same fitting, or -1 otherwise.
        dataCache.setDataSetContext(
            DataSetContextEntity(
                deviceSerialNumber = serialNumber,
                fittingDate = fittingDate,
                readAt = newest.readAt.toString(),
                chargingSeqNo = newestOf(former?.chargingSeqNo) { it.chargingSeqNumbers() },
                usageSeqNo = newestOf(former?.usageSeqNo) { it.usageSeqNumbers() },
                intervalSeqNo = newestOf(former?.intervalSeqNo) { it.intervalSeqNumbers() },
                heartRateSeqNo = newestOf(former?.heartRateSeqNo) { it.heartRateSeqNumbers() },
                type = operationType.name
            )
        )

        if (removeProcessedData) {
            // An operation that has never stored a context gives null here.
            val contexts = OperationType.entries.map { dataCache.getDataSetContext(serialNumber, it.name) }
            // A set counts as processed only if it is empty against every operation's context with
            // no limit. A null context, or one for another fitting, leaves every entry
            // unprocessed, so a set with entries stays until all operations have marks for its
            // fitting. A set with no entries is empty against any context and is deleted.
            val processed = dataCache.getDeviceDataSets(serialNumber).filter { dataSet ->
                contexts.all { dataSet.unprocessed(it, Allowance(Int.MAX_VALUE)).isEmpty }
            }
            dataCache.deleteDeviceDataSets(serialNumber, processed.map { it.id }.toSet())
        }
    }

    /** How many more entries of each rolling log one read may give. */
    private class Allowance(maxCount: Int) {
        /**
         * Each log has its own counter, so filling one log never reduces another.
         */
        val charging = Remaining(maxCount)
        val usage = Remaining(maxCount)
        val interval = Remaining(maxCount)
        val heartRate = Remaining(maxCount)

        /**
         * Counts down across calls to take, as the data sets of one read are filtered in turn. For
         * example, with left 2, seqNumbers [5, 6, 5, 7] and newestProcessed 4, take gives {5, 6}
         * and leaves 0. distinct makes a sequence number shared by several entry lists count once.
         * take keeps the first numbers in list order, not the smallest.
         */
        class Remaining(private var left: Int) {
            /** The sequence numbers after [newestProcessed] that still fit, taken from the allowance. */
            fun take(seqNumbers: List<Int>, newestProcessed: Int): Set<Int> =
                seqNumbers.filter { it > newestProcessed }.distinct().take(left).toSet().also { left -= it.size }
        }
    }

    /**
     * The sequence numbers that are kept decide which entries are kept. Every entry in a log's
     * lists with a kept number survives.
     */
    private fun DeviceDataSet.unprocessed(context: DataSetContextEntity?, allowance: Allowance): DeviceDataSet {
        // Marks apply only when the context's fitting matches this set's fitting; otherwise every
        // entry counts as new.
        val marks = context?.takeIf { it.fittingDate == fittingDate.toString() }
        val charging = allowance.charging.take(chargingSeqNumbers(), marks?.chargingSeqNo ?: NO_SEQ_NUMBER)
        val usage = allowance.usage.take(usageSeqNumbers(), marks?.usageSeqNo ?: NO_SEQ_NUMBER)
        val interval = allowance.interval.take(intervalSeqNumbers(), marks?.intervalSeqNo ?: NO_SEQ_NUMBER)
        val heartRate = allowance.heartRate.take(heartRateSeqNumbers(), marks?.heartRateSeqNo ?: NO_SEQ_NUMBER)
        // copy keeps the set's other fields, such as id, readAt and fittingDate, unchanged.
        return copy(
            chargingData = chargingData.filter { it.seqNumber in charging },
            usagePeriodsData = with(usagePeriodsData) {
                // All four usage lists are filtered by the one usage set, so they stay aligned by
                // sequence number.
                DeviceDataSet.UsagePeriodsContainer(
                    usagePeriodsTime.filter { it.seqNumber in usage },
                    usagePeriodsTimeOfBoot.filter { it.seqNumber in usage },
                    usagePeriodsDoubleTapStats.filter { it.seqNumber in usage },
                    usagePeriodsExerciseMinutes.filter { it.seqNumber in usage },
                )
            },
            intervalLoggingData = with(intervalLoggingData) {
                // All eight interval lists are filtered by the one interval set.
                DeviceDataSet.IntervalLoggingContainer(
                    activityTime.filter { it.seqNumber in interval },
                    ambientTime.filter { it.seqNumber in interval },
                    energy.filter { it.seqNumber in interval },
                    runningDistance.filter { it.seqNumber in interval },
                    stepCount.filter { it.seqNumber in interval },
                    streamingTime.filter { it.seqNumber in interval },
                    time.filter { it.seqNumber in interval },
                    walkingDistance.filter { it.seqNumber in interval },
                )
            },
            heartRateLogsData = DeviceDataSet.HeartRateLogsContainer(
                heartRateLogsData.heartRate.filter { it.seqNumber in heartRate },
                heartRateLogsData.temperature.filter { it.seqNumber in heartRate },
            ),
        )
    }

    /**
     * Charging numbers come in chargingData order.
     */
    private fun DeviceDataSet.chargingSeqNumbers() = chargingData.map { it.seqNumber }

    /**
     * The lists are joined in this order, with duplicates kept. Numbers from usagePeriodsTime are
     * offered to the allowance first.
     */
    private fun DeviceDataSet.usageSeqNumbers() = with(usagePeriodsData) {
        usagePeriodsTime.map { it.seqNumber } + usagePeriodsTimeOfBoot.map { it.seqNumber } +
            usagePeriodsDoubleTapStats.map { it.seqNumber } + usagePeriodsExerciseMinutes.map { it.seqNumber }
    }

    /**
     * The eight interval lists are joined in this fixed order, and take draws from the front.
     */
    private fun DeviceDataSet.intervalSeqNumbers() = with(intervalLoggingData) {
        activityTime.map { it.seqNumber } + ambientTime.map { it.seqNumber } + energy.map { it.seqNumber } +
            runningDistance.map { it.seqNumber } + stepCount.map { it.seqNumber } + streamingTime.map { it.seqNumber } +
            time.map { it.seqNumber } + walkingDistance.map { it.seqNumber }
    }

    /**
     * Heart rate numbers come before temperature numbers, so they win when the allowance runs
     * short.
     */
    private fun DeviceDataSet.heartRateSeqNumbers() =
        heartRateLogsData.heartRate.map { it.seqNumber } + heartRateLogsData.temperature.map { it.seqNumber }

    private companion object {
        /** Below every sequence number a device gives: nothing processed yet. */
        const val NO_SEQ_NUMBER = -1
    }
}
