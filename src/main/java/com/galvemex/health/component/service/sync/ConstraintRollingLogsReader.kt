/*
 * Reads a device's rolling logs for charging, usage periods, interval logging and heart-rate
 * logging, and limits most of them to one boot cycle chosen from the usage periods.
 * readDeviceRollingLogs reads the usage periods first. It picks the boot cycle with the earliest
 * positive unix boot time, or falls back to the current boot cycle, and passes that Constraint to
 * the other readers. Each constrained reader walks its batches from newest to oldest through
 * bootCycleConstraintReadout, then numbers the kept entries backwards from the group's newest
 * sequence number. The interval and heart-rate readers then read their other features only over
 * that narrowed range, so their main readout must run first.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.health.cache.DeviceDataReadRequest
import com.galvemex.health.cache.findGroup
import com.galvemex.health.device.samaccess.SamReadRequestPointer
import com.galvemex.health.device.service.DeviceDataService
import com.galvemex.health.features.internal.HealthFeature
import com.galvemex.health.features.internal.HealthFeatureGroup
import com.galvemex.health.model.cache.DeviceDataSet
import com.galvemex.health.model.cache.dropElementsBeforeBootCycle
import com.galvemex.health.model.device.HCChargingPeriod

/**
 * Implements RollingLogsReader; currentBootCycleId becomes the constraint when the usage periods
 * yield no boot cycle with a positive boot time.
 */
internal class ConstraintRollingLogsReader(
    internal val deviceDataService: DeviceDataService,
    private val currentBootCycleId: Long
) : RollingLogsReader {

    /**
     * Usage periods must be read before the constraint can be chosen. The chosen id then trims the
     * usage periods themselves through dropElementsBeforeBootCycle, and the three other reads take
     * the same Constraint.
     */
    @Suppress("LocalVariableName")
    override suspend fun readDeviceRollingLogs(readRequest: DeviceDataReadRequest): Container {
        val usagePeriodsContainer = readUsagePeriodsData(readRequest)
        val lastReadableBootCycleId = determinateConstraint(usagePeriodsContainer)

        // A derived id is marked as not current, so batches with no match can still be kept until
        // the first match is found. Without one, only entries of currentBootCycleId survive.
        val constraint = lastReadableBootCycleId
            ?.let { Constraint(it, false) }
            ?: Constraint(currentBootCycleId, true)

        val chargingPeriods = readChargingData(readRequest, constraint)

        val intervalLoggingContainer = readIntervalLoggingData(constraint, readRequest)

        val heartRateLogsContainer = readHeartRateLoggingData(constraint, readRequest)

        return Container(
            chargingPeriods,
            usagePeriodsContainer.dropElementsBeforeBootCycle(constraint.id),
            intervalLoggingContainer,
            heartRateLogsContainer
        )
    }

    /**
     * id is the boot cycle that entries must match; isCurrent decides whether batches with no
     * matching entry are dropped outright.
     */
    internal data class Constraint(val id: Long, val isCurrent: Boolean)

    /**
     * Pairs boot cycles with boot times by index and returns the id whose unix boot time is the
     * smallest positive value. It returns null when the lists differ in length, are empty, or hold
     * no positive time. For example, ids 7, 8, 9 with times 0, 500, 300 give 9, because 0 is
     * filtered out. A repeated id keeps the time of its last occurrence, since associate
     * overwrites earlier keys.
     */
    private fun determinateConstraint(usagePeriodsContainer: DeviceDataSet.UsagePeriodsContainer): Long? {
        val (bootCycles, timesOfBoot) = usagePeriodsContainer

        /**
         * Index pairing only holds when both lists line up, so no constraint is derived otherwise.
         */
        if (bootCycles.size != timesOfBoot.size) return null

        return bootCycles
            .withIndex()
            .associate { it.value.bootCycleId to timesOfBoot[it.index].unixTimeOfBoot }
            .filter { it.value > 0 }
            .minByOrNull { it.value }
            ?.key
    }

    /**
     * Returns the charging periods kept under the constraint, numbered so the newest kept one gets
     * the group's newest sequence number. The result is empty when the group is absent or has
     * nothing unread.
     */
    @Suppress("LocalVariableName")
    private suspend fun readChargingData(
        readRequests: DeviceDataReadRequest,
        constraint: Constraint
    ): List<HCChargingPeriod> {
        val group = readRequests.findGroup(HealthFeatureGroup.CHARGING_PERIODS) ?: return emptyList()
        if (!group.seqNumbers.hasUnreadLogs()) return emptyList()

        val requests = group.seqNumbers.toArrayContext()

        val periods = bootCycleConstraintReadout(
            contexts = requests,
            size = readRequests.maxRequestSize,
            isCurrentBootCycle = constraint.isCurrent,
            readingOperation = { deviceDataService.readChargingPeriodsTime(it) },
            constraintCondition = { it.bootCycleId == constraint.id },
        )

        // The kept periods are the newest ones, so with newest 20 and 5 periods the first gets 16
        // and the last gets 20.
        val firstSeqNumber = group.seqNumbers.newest - periods.size + 1

        return periods.mapIndexed { index, period -> toHealthComponentItem(firstSeqNumber + index, period) }
    }

    /**
     * Reads all four usage-period features over the group's whole range with no boot-cycle filter,
     * since the constraint is derived from this result.
     */
    suspend fun readUsagePeriodsData(readRequests: DeviceDataReadRequest): DeviceDataSet.UsagePeriodsContainer {
        val group = readRequests.findGroup(HealthFeatureGroup.USAGE_PERIODS)
            ?: return DeviceDataSet.UsagePeriodsContainer.EMPTY
        if (!group.seqNumbers.hasUnreadLogs()) return DeviceDataSet.UsagePeriodsContainer.EMPTY

        // Usage periods are only read when the device provides the unix time of boot
        if (!group.hasUsagePeriodsUnixTimeOfBoot()) return DeviceDataSet.UsagePeriodsContainer.EMPTY

        val maxRequestSize = readRequests.maxRequestSize

        val usagePeriods = readHealthData(group, HealthFeature.USAGE_PERIODS, maxRequestSize) {
            deviceDataService.readUsagePeriodsTime(it)
        }

        val unixTimeOfBoot = readHealthData(group, HealthFeature.USAGE_PERIODS_BOOT_TIME, maxRequestSize) {
            deviceDataService.readUsagePeriodsUnixTimeOfBoot(it)
        }

        val doubleTapStats = readHealthData(group, HealthFeature.USAGE_PERIODS_DOUBLE_TAP_STATS, maxRequestSize) {
            deviceDataService.readDoubleTapStats(it)
        }

        val minutesOfExercise = readHealthData(group, HealthFeature.USAGE_PERIODS_EXERCISE_MINUTES, maxRequestSize) {
            deviceDataService.readUsagePeriodsExerciseMinutes(it)
        }

        // Every list is numbered from the group's oldest sequence number by its position in the
        // read.
        val oldest = group.seqNumbers.oldest

        return DeviceDataSet.UsagePeriodsContainer(
            usagePeriodsTime = usagePeriods.mapIndexed { index, triplet -> triplet.toHCModel(oldest + index) },
            usagePeriodsTimeOfBoot = unixTimeOfBoot.mapIndexed { index, data -> data.toHCModel(oldest + index) },
            usagePeriodsDoubleTapStats = doubleTapStats.mapIndexed { index, stats -> stats.toHCModel(oldest + index) },
            usagePeriodsExerciseMinutes = minutesOfExercise.mapIndexed { index, samMinutesOfExercise ->
                samMinutesOfExercise.toHCModel(oldest + index)
            },
        )
    }

    /**
     * Reads interval timings under the boot-cycle constraint, then reads the other interval
     * features only for the sequence numbers those timings cover, so all lists share one
     * numbering.
     */
    @Suppress("LocalVariableName")
    private suspend fun readIntervalLoggingData(
        constraint: Constraint,
        readRequest: DeviceDataReadRequest
    ): DeviceDataSet.IntervalLoggingContainer {
        val group = readRequest.findGroup(HealthFeatureGroup.INTERVAL_LOGGING)
            ?: return DeviceDataSet.IntervalLoggingContainer.EMPTY
        if (!group.seqNumbers.hasUnreadLogs()) return DeviceDataSet.IntervalLoggingContainer.EMPTY

        val maxSize = readRequest.maxRequestSize

        val intervals = bootCycleConstraintReadout(
            contexts = group.seqNumbers.toArrayContext(),
            size = maxSize,
            isCurrentBootCycle = constraint.isCurrent,
            readingOperation = { deviceDataService.readIntervalLoggingTime(it) },
            constraintCondition = { it.bootCycleId == constraint.id },
        )

        // With newest 50 and 10 kept intervals, firstSeqNumber is 40 and the narrowed range runs
        // from 41 to 50.
        val firstSeqNumber = group.seqNumbers.newest - intervals.size
        val newSeqNumbers = group.seqNumbers.copy(oldest = firstSeqNumber + 1)

        // When nothing was kept, oldest becomes newest plus one, and this check decides whether
        // the dependent reads still run.
        if (!newSeqNumbers.hasUnreadLogs()) return DeviceDataSet.IntervalLoggingContainer.EMPTY

        val updatedGroupRequest = group.copy(seqNumbers = newSeqNumbers)

        val stepCounts =
            readHealthData(updatedGroupRequest, HealthFeature.INTERVAL_LOGGING_STEP_COUNT, maxSize) {
                deviceDataService.readIntervalLoggingStepCount(it)
            }

        val walkingDistances =
            readHealthData(updatedGroupRequest, HealthFeature.INTERVAL_LOGGING_DISTANCE, maxSize) {
                deviceDataService.readIntervalLoggingWalkingDistance(it)
            }

        // Walking and running distances are both read under the INTERVAL_LOGGING_DISTANCE feature.
        val runningDistances =
            readHealthData(updatedGroupRequest, HealthFeature.INTERVAL_LOGGING_DISTANCE, maxSize) {
                deviceDataService.readIntervalLoggingRunningDistance(it)
            }

        val streamingUsages =
            readHealthData(updatedGroupRequest, HealthFeature.INTERVAL_LOGGING_STREAMING_TIME, maxSize) {
                deviceDataService.readIntervalLoggingStreamingUsage(it)
            }

        val ambientClassifications =
            readHealthData(updatedGroupRequest, HealthFeature.INTERVAL_LOGGING_AMBIENT_TIME, maxSize) {
                deviceDataService.readIntervalLoggingAmbientClassification(it)
            }

        val activityTimes =
            readHealthData(updatedGroupRequest, HealthFeature.INTERVAL_LOGGING_ACTIVITY_LEVEL_TIME, maxSize) {
                deviceDataService.readIntervalLoggingActivityTime(it)
            }

        val energyExpenditures =
            readHealthData(updatedGroupRequest, HealthFeature.INTERVAL_LOGGING_ENERGY, maxSize) {
                deviceDataService.readIntervalLoggingEnergyExpenditure(it)
            }

        // All eight lists, the constrained timings included, are numbered from the narrowed
        // oldest, so position i maps to the same sequence number in each list.
        val firstReadSeqNumber = updatedGroupRequest.seqNumbers.oldest
        return DeviceDataSet.IntervalLoggingContainer(
            activityTime = activityTimes.mapIndexed { index, data -> data.toHCModel(firstReadSeqNumber + index) },
            ambientTime = ambientClassifications.mapIndexed { index, data -> data.toHCModel(firstReadSeqNumber + index) },
            energy = energyExpenditures.mapIndexed { index, data -> data.toHCModel(firstReadSeqNumber + index) },
            runningDistance = runningDistances.mapIndexed { index, data -> data.toHCModel(firstReadSeqNumber + index) },
            stepCount = stepCounts.mapIndexed { index, data -> data.toHCModel(firstReadSeqNumber + index) },
            streamingTime = streamingUsages.mapIndexed { index, data -> data.toHCModel(firstReadSeqNumber + index) },
            time = intervals.mapIndexed { index, data -> data.toHCModel(firstReadSeqNumber + index) },
            walkingDistance = walkingDistances.mapIndexed { index, data -> data.toHCModel(firstReadSeqNumber + index) }
        )
    }

    /**
     * Follows the interval-logging pattern: the heart-rate measurements, held in calories, fix the
     * range, and temperatures are read only for it.
     */
    @Suppress("LocalVariableName")
    private suspend fun readHeartRateLoggingData(
        constraint: Constraint,
        readRequest: DeviceDataReadRequest
    ): DeviceDataSet.HeartRateLogsContainer {
        val group = readRequest.findGroup(HealthFeatureGroup.HR_LOGGING)
            ?: return DeviceDataSet.HeartRateLogsContainer.EMPTY
        if (!group.seqNumbers.hasUnreadLogs()) return DeviceDataSet.HeartRateLogsContainer.EMPTY

        val maxSize = readRequest.maxRequestSize

        val calories = bootCycleConstraintReadout(
            contexts = group.seqNumbers.toArrayContext(),
            size = maxSize,
            isCurrentBootCycle = constraint.isCurrent,
            readingOperation = { deviceDataService.readHeartRateMeasurements(it) },
            constraintCondition = { it.bootCycleId == constraint.id },
        )

        // Same arithmetic as for intervals: the new oldest is newest minus the kept count, plus
        // one.
        val firstSeqNumber = group.seqNumbers.newest - calories.size
        val newSeqNumbers = group.seqNumbers.copy(oldest = firstSeqNumber + 1)

        if (!newSeqNumbers.hasUnreadLogs()) return DeviceDataSet.HeartRateLogsContainer.EMPTY

        val updatedGroupRequest = group.copy(seqNumbers = newSeqNumbers)

        val temperatures =
            readHealthData(updatedGroupRequest, HealthFeature.TEMPERATURE_LOGGING, maxSize) {
                deviceDataService.readHeartRateMeasurementsTemperature(it)
            }

        val firstReadSeqNumber = updatedGroupRequest.seqNumbers.oldest
        return DeviceDataSet.HeartRateLogsContainer(
            heartRate = calories.mapIndexed { index, data -> data.toHCModel(firstReadSeqNumber + index) },
            temperature = temperatures.mapIndexed { index, data -> data.toHCModel(firstReadSeqNumber + index) }
        )
    }

    /**
     * Reads the requests from the newest to the oldest and keeps the entries up to the oldest one
     * matching [constraintCondition] in each read batch. Batches without a match are only kept while
     * no match has been found yet and the constraint is not the current boot cycle.
     */
    internal suspend fun <T> bootCycleConstraintReadout(
        contexts: List<SamReadRequestPointer>,
        size: Int,
        isCurrentBootCycle: Boolean,
        readingOperation: suspend (SamReadRequestPointer) -> List<T>,
        constraintCondition: (T) -> Boolean,
    ): List<T> {
        // Once any batch has a match, constraintFound stays true, so older batches without a match
        // are dropped even for a non-current constraint.
        val result = mutableListOf<T>()
        var constraintFound = false

        // normalizeRequests gets the contexts and size; reversing its result visits the last
        // request first.
        for (context in normalizeRequests(contexts, size).reversed()) {
            // Reversing each batch puts its entries newest first, the same order in which result
            // is built.
            val items = readingOperation(context).reversed()
            val lastMatching = items.lastOrNull { constraintCondition(it) }
            if (lastMatching != null) {
                constraintFound = true
                // items.lastOrNull on the reversed batch picks the oldest matching entry, so
                // everything from the newest entry down to that match is kept. If the match is
                // already the oldest entry, the whole batch is kept. Its position is found by the
                // condition, not by equality, so an equal entry further up does not cut it short.
                var index = items.indexOfLast { constraintCondition(it) }
                // For example, with the reversed batch [A(5), B(5), C(4)] and constraint 5, index
                // 1 becomes 2 and subList keeps A and B. When the match sits at the end, both
                // branches keep the whole batch.
                if (index != items.lastIndex) {
                    index++
                    result.addAll(items.subList(0, index))
                } else {
                    result.addAll(items)
                }
            } else if (!isCurrentBootCycle && !constraintFound) {
                result.addAll(items)
            }
        }

        // Reversing restores oldest-first order, which the callers' numbering from the newest
        // sequence number backwards relies on.
        return result.reversed()
    }
}
