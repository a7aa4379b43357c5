/*
 * Holds one snapshot of a device's cached data: charging periods and three grouped containers of
 * usage-period, interval-logging and heart-rate/temperature logs, plus boot-cycle state, an
 * optional health profile and two timestamps. Each container defines an all-empty EMPTY instance
 * and tests emptiness by equality with it, and the outer isEmpty combines those tests with the
 * charging list.
 */
package com.galvemex.health.model.cache

import com.galvemex.health.device.model.ExtBootCycleState
import com.galvemex.health.model.device.HCChargingPeriod
import com.galvemex.health.model.device.HCHeartRate
import com.galvemex.health.model.device.HCIntervalLoggingActivityTime
import com.galvemex.health.model.device.HCIntervalLoggingAmbientTime
import com.galvemex.health.model.device.HCIntervalLoggingEnergy
import com.galvemex.health.model.device.HCIntervalLoggingRunningDistance
import com.galvemex.health.model.device.HCIntervalLoggingStepCount
import com.galvemex.health.model.device.HCIntervalLoggingStreamingTime
import com.galvemex.health.model.device.HCIntervalLoggingTime
import com.galvemex.health.model.device.HCIntervalLoggingWalkingDistance
import com.galvemex.health.model.device.HCTemperature
import com.galvemex.health.model.device.HCUsagePeriodExerciseMinutes
import com.galvemex.health.model.device.HCUsagePeriodsDoubleTapStats
import com.galvemex.health.model.device.HCUsagePeriodsTime
import com.galvemex.health.model.device.HCUsagePeriodsTimeOfBoot
import com.galvemex.health.profile.HealthProfile
import java.time.Instant
import java.util.UUID

data class DeviceDataSet(
    val id: UUID,
    val currentBootCycle: ExtBootCycleState,
    val cacheDevice: CacheDevice,
    val chargingData: List<HCChargingPeriod>,
    val usagePeriodsData: UsagePeriodsContainer,
    val intervalLoggingData: IntervalLoggingContainer,
    val heartRateLogsData: HeartRateLogsContainer,
    val healthProfile: HealthProfile?,
    val fittingDate: Instant,
    val readAt: Instant
) {
    data class UsagePeriodsContainer(
        val usagePeriodsTime: List<HCUsagePeriodsTime>,
        val usagePeriodsTimeOfBoot: List<HCUsagePeriodsTimeOfBoot>,
        val usagePeriodsDoubleTapStats: List<HCUsagePeriodsDoubleTapStats>,
        val usagePeriodsExerciseMinutes: List<HCUsagePeriodExerciseMinutes>
    ) {
        /**
         * Data-class equality compares the four lists by content, so any instance whose lists are
         * all empty equals EMPTY, whatever List implementation it holds.
         */
        val isEmpty: Boolean
            get() = this == EMPTY

        companion object {
            val EMPTY = UsagePeriodsContainer(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            )
        }
    }

    data class IntervalLoggingContainer(
        val activityTime: List<HCIntervalLoggingActivityTime>,
        val ambientTime: List<HCIntervalLoggingAmbientTime>,
        val energy: List<HCIntervalLoggingEnergy>,
        val runningDistance: List<HCIntervalLoggingRunningDistance>,
        val stepCount: List<HCIntervalLoggingStepCount>,
        val streamingTime: List<HCIntervalLoggingStreamingTime>,
        val time: List<HCIntervalLoggingTime>,
        val walkingDistance: List<HCIntervalLoggingWalkingDistance>
    ) {
        /**
         * True only when all eight lists are empty; one entry in any list makes this false.
         */
        val isEmpty: Boolean
            get() = this == EMPTY

        companion object {
            val EMPTY = IntervalLoggingContainer(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            )
        }
    }

    data class HeartRateLogsContainer(
        val heartRate: List<HCHeartRate>,
        val temperature: List<HCTemperature>
    ) {
        /**
         * True only when both the heart-rate and temperature lists are empty.
         */
        val isEmpty: Boolean
            get() = this == EMPTY

        companion object {
            val EMPTY = HeartRateLogsContainer(
                emptyList(),
                emptyList()
            )
        }
    }

    /**
     * Covers only the logged lists; id, boot cycle, health profile and the two instants are not
     * checked, so a set with a profile but no logs still counts as empty.
     */
    val isEmpty: Boolean
        get() = chargingData.isEmpty()
                && usagePeriodsData.isEmpty
                && intervalLoggingData.isEmpty
                && heartRateLogsData.isEmpty

    /**
     * Counts back from the read time by the boot cycle's timeSinceBoot, taken as seconds. For
     * example, readAt 10:00:00 with timeSinceBoot 3600 gives 09:00:00. A larger timeSinceBoot
     * gives an earlier start.
     */
    fun currentBootCycleStartTime(): Instant =
        readAt.minusSeconds(currentBootCycle.timeSinceBoot)
}
