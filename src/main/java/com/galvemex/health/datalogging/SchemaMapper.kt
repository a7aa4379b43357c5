/*
 * Turns health records read from a device into JSON strings for the data lake. Every public method
 * builds one TriggerBatchHealthMobileHealthSync with a single table list set, then serialises it
 * through encode. Each record is mapped to its table's generated model along with the device's
 * context id, the shared capturedAt time and the table's fixed schema id. Only the profile mapper
 * can return null; the others always return a string, whose table list is empty when given no
 * records. The class holds only the Json instance, so its calls need no order.
 */
package com.galvemex.health.datalogging

import com.galvemex.communicationtypes.generated.ChargingState
import com.galvemex.datalake.client.infrastructure.JsonBuilderConfig
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthChargingPeriodTimeTable010 as ChargingPeriod
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthHeartRateMeasurementsTable010 as HeartRate
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthHeartRateMeasurementsTemperatureTable010 as Temperature
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthIntervalLoggingActivityTimeTable010 as ActivityTime
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthIntervalLoggingAmbientClassificationTable010 as AmbientTime
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthIntervalLoggingEnergyExpenditureTable010 as Energy
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthIntervalLoggingRunningDistanceTable010 as RunningDistance
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthIntervalLoggingStepCountTable010 as StepCount
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthIntervalLoggingStreamingTimeTable010 as StreamingTime
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthIntervalLoggingTimeTable010 as IntervalTime
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthIntervalLoggingWalkingDistanceTable010 as WalkingDistance
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthUsagePeriodDoubleTapTable010 as DoubleTap
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthUsagePeriodExerciseMinutesTable010 as ExerciseMinutes
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthUsagePeriodTimeTable010 as UsageTime
import com.galvemex.datalake.client.models.SchemasMobileSdkHealthUsagePeriodUnixTimeOfBootTable010 as TimeOfBoot
import com.galvemex.datalake.client.models.SchemasMobileSdkUserInformation010 as UserInformation
import com.galvemex.datalake.client.models.TriggerBatchHealthMobileHealthSync
import com.galvemex.health.device.internal.HCHealthDevice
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
import com.galvemex.health.model.log.HeartRate.MeasurementMode
import com.galvemex.health.profile.HealthProfile
import com.galvemex.health.utils.ZONE_UTC
import java.time.OffsetDateTime
import kotlinx.serialization.json.Json

/**
 * Maps health data to data-lake payloads: each is the health sync batch
 * ([TriggerBatchHealthMobileHealthSync]) as JSON, holding one list under its table's schema id,
 * one entry per log entry, each with the device's context id and the time the data was read.
 */
internal class SchemaMapper {
    /**
     * One Json instance built with JsonBuilderConfig serves every payload, so all tables share the
     * same encoding settings.
     */
    private val json = Json(builderAction = JsonBuilderConfig)

    /**
     * The batch type, not the row type, is encoded, so every payload's outer JSON object is the
     * batch with the one table field that the caller set.
     */
    private fun encode(batch: TriggerBatchHealthMobileHealthSync): String = json.encodeToString(batch)

    /** The profile as user information, or null when there is none. */
    fun mapHealthProfileAsString(device: HCHealthDevice, healthProfile: HealthProfile?): String? {
        // No profile means no payload. With a profile, date of birth, weight, height and gender
        // can each still be null, because they are passed through as nullable.
        val profile = healthProfile ?: return null
        // The date of birth becomes a calendar date in UTC, so for instants near midnight the day
        // can differ from the one in the user's own zone.
        return encode(
            TriggerBatchHealthMobileHealthSync(
                mobileSdkUserInformation010 = listOf(
                    UserInformation(
                        contextId = device.contextId,
                        dateOfBirth = profile.dateOfBirth?.toInstant()?.atZone(ZONE_UTC)?.toLocalDate()?.toString(),
                        weight = profile.weight,
                        height = profile.height,
                        gender = profile.gender?.let {
                            // The when is exhaustive over HealthProfile.Gender, so a new gender
                            // fails to compile here until it gets a mapping.
                            when (it) {
                                HealthProfile.Gender.FEMALE -> UserInformation.Gender.Female
                                HealthProfile.Gender.MALE -> UserInformation.Gender.Male
                                HealthProfile.Gender.OTHER -> UserInformation.Gender.Other
                            }
                        },
                        schemaId = UserInformation.SchemaId.MobileSdkSlashUserInformationSlash0Period1Period0,
                    )
                )
            )
        )
    }

    /**
     * Model arguments here and in the mappers below are positional and follow the generated
     * constructor's order. Neighbouring fields of the same type would be swapped silently if that
     * order changed. One capturedAt stamps every row of the batch.
     */
    fun mapChargingPeriodsPayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, periods: List<HCChargingPeriod>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthChargingPeriodTimeTable010 = periods.map {
            ChargingPeriod(
                device.contextId, capturedAt, it.bootCycleId, it.startTime, it.duration,
                when (it.state) {
                    ChargingState.NOT_CHARGING -> ChargingPeriod.State.NotCharging
                    ChargingState.CHARGING -> ChargingPeriod.State.Charging
                    ChargingState.FULLY_CHARGED -> ChargingPeriod.State.FullyCharged
                },
                it.seqNumber, ChargingPeriod.SchemaId.MobileSdkSlashHealthSlashChargingPeriodTimeTableSlash0Period1Period0
            )
        }))

    /**
     * Each usage-time row carries its boot cycle, start time, duration and sequence number, the
     * same shape as the interval-time rows below.
     */
    fun mapUsagePeriodsTimePayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, periods: List<HCUsagePeriodsTime>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthUsagePeriodTimeTable010 = periods.map {
            UsageTime(
                device.contextId, capturedAt, it.bootCycleId, it.startTime, it.duration, it.seqNumber,
                UsageTime.SchemaId.MobileSdkSlashHealthSlashUsagePeriodTimeTableSlash0Period1Period0
            )
        }))

    /**
     * Time-of-boot rows have no boot cycle or duration; they carry only the Unix boot time and the
     * sequence number next to the context id and capture time.
     */
    fun mapUsagePeriodsTimeOfBootPayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, periods: List<HCUsagePeriodsTimeOfBoot>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthUsagePeriodUnixTimeOfBootTable010 = periods.map {
            TimeOfBoot(
                device.contextId, capturedAt, it.unixTimeOfBoot, it.seqNumber,
                TimeOfBoot.SchemaId.MobileSdkSlashHealthSlashUsagePeriodUnixTimeOfBootTableSlash0Period1Period0
            )
        }))

    /**
     * Count and accumulated latency are passed through as read, and no averaging or other
     * arithmetic is done on them.
     */
    fun mapUsagePeriodsDoubleTapStatsPayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, periods: List<HCUsagePeriodsDoubleTapStats>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthUsagePeriodDoubleTapTable010 = periods.map {
            DoubleTap(
                device.contextId, capturedAt, it.count, it.accumulatedLatency, it.seqNumber,
                DoubleTap.SchemaId.MobileSdkSlashHealthSlashUsagePeriodDoubleTapTableSlash0Period1Period0
            )
        }))

    /**
     * The four exercise-minute counts go out as moderate automatic, moderate manual, vigorous
     * automatic, then vigorous manual, matching the constructor's parameter order.
     */
    fun mapUsagePeriodsExerciseMinutesPayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, periods: List<HCUsagePeriodExerciseMinutes>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthUsagePeriodExerciseMinutesTable010 = periods.map {
            ExerciseMinutes(
                device.contextId, capturedAt, it.moderateAutomatic, it.moderateManual, it.vigorousAutomatic, it.vigorousManual,
                it.seqNumber, ExerciseMinutes.SchemaId.MobileSdkSlashHealthSlashUsagePeriodExerciseMinutesTableSlash0Period1Period0
            )
        }))

    /**
     * Interval-time rows are the only interval-logging rows with boot cycle, start time and
     * duration. The other interval tables carry just their values and a sequence number.
     */
    fun mapIntervalLoggingTimePayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, intervals: List<HCIntervalLoggingTime>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthIntervalLoggingTimeTable010 = intervals.map {
            IntervalTime(
                device.contextId, capturedAt, it.bootCycleId, it.startTime, it.duration, it.seqNumber,
                IntervalTime.SchemaId.MobileSdkSlashHealthSlashIntervalLoggingTimeTableSlash0Period1Period0
            )
        }))

    /**
     * The three step counters are sent separately as low, medium and high activity; unlike valueOf
     * in DataCoordinator, nothing sums them here.
     */
    fun mapIntervalLoggingStepCountPayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, intervals: List<HCIntervalLoggingStepCount>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthIntervalLoggingStepCountTable010 = intervals.map {
            StepCount(
                device.contextId, capturedAt, it.lowActivity, it.mediumActivity, it.highActivity, it.seqNumber,
                StepCount.SchemaId.MobileSdkSlashHealthSlashIntervalLoggingStepCountTableSlash0Period1Period0
            )
        }))

    /**
     * The walking distance goes out as read, with no unit conversion in this mapper.
     */
    fun mapIntervalLoggingWalkingDistancePayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, intervals: List<HCIntervalLoggingWalkingDistance>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthIntervalLoggingWalkingDistanceTable010 = intervals.map {
            WalkingDistance(
                device.contextId, capturedAt, it.walkingDistance, it.seqNumber,
                WalkingDistance.SchemaId.MobileSdkSlashHealthSlashIntervalLoggingWalkingDistanceTableSlash0Period1Period0
            )
        }))

    /**
     * The running distance goes out as read; it stays apart from walking distance and has its own
     * table.
     */
    fun mapIntervalLoggingRunningDistancePayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, intervals: List<HCIntervalLoggingRunningDistance>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthIntervalLoggingRunningDistanceTable010 = intervals.map {
            RunningDistance(
                device.contextId, capturedAt, it.runningDistance, it.seqNumber,
                RunningDistance.SchemaId.MobileSdkSlashHealthSlashIntervalLoggingRunningDistanceTableSlash0Period1Period0
            )
        }))

    /**
     * Each of the seven streaming sources is its own column, so a source added to the model needs
     * both a constructor argument here and a matching field.
     */
    fun mapIntervalLoggingStreamingTimePayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, intervals: List<HCIntervalLoggingStreamingTime>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthIntervalLoggingStreamingTimeTable010 = intervals.map {
            StreamingTime(
                device.contextId, capturedAt, it.mediaStreamer, it.btA2dp, it.btHfpPhone, it.btHfpVoiceAssistance,
                it.rogerSchool, it.rogerAdult, it.airstreamMic, it.seqNumber,
                StreamingTime.SchemaId.MobileSdkSlashHealthSlashIntervalLoggingStreamingTimeTableSlash0Period1Period0
            )
        }))

    /**
     * Activity rows carry the four activity levels, then off-body detection, then the recumbent
     * and upright position values, in that order.
     */
    fun mapIntervalLoggingActivityTimePayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, intervals: List<HCIntervalLoggingActivityTime>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthIntervalLoggingActivityTimeTable010 = intervals.map {
            ActivityTime(
                device.contextId, capturedAt, it.noActivity, it.lowActivity, it.mediumActivity, it.highActivity,
                it.offBodyDetection, it.recumbentPosition, it.uprightPosition, it.seqNumber,
                ActivityTime.SchemaId.MobileSdkSlashHealthSlashIntervalLoggingActivityTimeTableSlash0Period1Period0
            )
        }))

    /**
     * Ambient rows carry seven classification values followed by the input level, all passed
     * through unchanged.
     */
    fun mapIntervalLoggingAmbientTimePayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, intervals: List<HCIntervalLoggingAmbientTime>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthIntervalLoggingAmbientClassificationTable010 = intervals.map {
            AmbientTime(
                device.contextId, capturedAt, it.speechInQuiet, it.quiet, it.speechInNoise, it.noise, it.reverberantSpeech,
                it.inCar, it.music, it.inputLevel, it.seqNumber,
                AmbientTime.SchemaId.MobileSdkSlashHealthSlashIntervalLoggingAmbientClassificationTableSlash0Period1Period0
            )
        }))

    /**
     * Energy rows mix normal and resting energy with the automatic and manual exercise minutes, in
     * constructor order.
     */
    fun mapIntervalLoggingEnergyPayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, intervals: List<HCIntervalLoggingEnergy>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthIntervalLoggingEnergyExpenditureTable010 = intervals.map {
            Energy(
                device.contextId, capturedAt, it.normal, it.resting, it.exerciseMinutesAutomatic, it.exerciseMinutesManual,
                it.seqNumber, Energy.SchemaId.MobileSdkSlashHealthSlashIntervalLoggingEnergyExpenditureTableSlash0Period1Period0
            )
        }))

    /**
     * Heart-rate rows keep their own boot cycle and start time, and the heart rate travels with
     * its quality factor.
     */
    fun mapHeartRatePayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, logs: List<HCHeartRate>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthHeartRateMeasurementsTable010 = logs.map {
            HeartRate(
                device.contextId, capturedAt, it.bootCycleId, it.startTime, it.heartRate, it.qualityFactor,
                when (it.measurementMode) {
                    // The measurement mode maps one to one, and the when is exhaustive, so a new
                    // mode breaks the build until it is mapped.
                    MeasurementMode.PERIODIC -> HeartRate.MeasurementMode.Periodic
                    MeasurementMode.EXERCISE -> HeartRate.MeasurementMode.Exercise
                    MeasurementMode.ON_DEMAND -> HeartRate.MeasurementMode.OnDemand
                },
                it.seqNumber, HeartRate.SchemaId.MobileSdkSlashHealthSlashHeartRateMeasurementsTableSlash0Period1Period0
            )
        }))

    /**
     * temperatureBte and temperatureIte are sent as read, in the heart-rate measurements
     * temperature table.
     */
    fun mapTemperaturePayloadAsString(device: HCHealthDevice, capturedAt: OffsetDateTime, logs: List<HCTemperature>) =
        encode(TriggerBatchHealthMobileHealthSync(mobileSdkHealthHeartRateMeasurementsTemperatureTable010 = logs.map {
            Temperature(
                device.contextId, capturedAt, it.temperatureBte, it.temperatureIte, it.seqNumber,
                Temperature.SchemaId.MobileSdkSlashHealthSlashHeartRateMeasurementsTemperatureTableSlash0Period1Period0
            )
        }))
}
