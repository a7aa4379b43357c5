/*
 * Convert generated device log entry types into the component's own models, appending the given
 * sequence number as the last argument. Each function copies the entry's fields in their declared
 * order. Several fields are narrowed with toInt on the way. The heart rate converter maps its mode
 * number onto an enum, and the other converters keep values as they are.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.communicationtypes.generated.ChargingPeriodsTime
import com.galvemex.communicationtypes.generated.DoubleTapStats
import com.galvemex.communicationtypes.generated.HeartRateMeasurementsTable
import com.galvemex.communicationtypes.generated.HeartRateMeasurementsTemperatureTable
import com.galvemex.communicationtypes.generated.IntervalLoggingActivityTime
import com.galvemex.communicationtypes.generated.IntervalLoggingAmbientClassification
import com.galvemex.communicationtypes.generated.IntervalLoggingEnergyExpenditure
import com.galvemex.communicationtypes.generated.IntervalLoggingRunningDistance
import com.galvemex.communicationtypes.generated.IntervalLoggingStepCount
import com.galvemex.communicationtypes.generated.IntervalLoggingStreamingUsageV2
import com.galvemex.communicationtypes.generated.IntervalLoggingTime
import com.galvemex.communicationtypes.generated.IntervalLoggingWalkingDistance
import com.galvemex.communicationtypes.generated.UsagePeriodsExerciseMinutes
import com.galvemex.communicationtypes.generated.UsagePeriodsTime
import com.galvemex.communicationtypes.generated.UsagePeriodsUnixTimeOfBoot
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
import com.galvemex.health.model.log.HeartRate

// Device log entries to the health component's models, each numbered with its sequence number.

internal fun toHealthComponentItem(seqNumber: Int, period: ChargingPeriodsTime) =
    HCChargingPeriod(period.bootCycleId, period.startTime.toInt(), period.duration, period.state, seqNumber)

/**
 * startTime goes through toInt, and duration is passed unchanged.
 */
internal fun UsagePeriodsTime.toHCModel(seqNumber: Int) =
    HCUsagePeriodsTime(bootCycleId, startTime.toInt(), duration, seqNumber)

/**
 * unixTimeOfBoot is kept as is. intervalsOf later reads it as epoch seconds to date earlier boot
 * cycles.
 */
internal fun UsagePeriodsUnixTimeOfBoot.toHCModel(seqNumber: Int) = HCUsagePeriodsTimeOfBoot(unixTimeOfBoot, seqNumber)

/**
 * Accumulated latency and count are passed unchanged.
 */
internal fun DoubleTapStats.toHCModel(seqNumber: Int) = HCUsagePeriodsDoubleTapStats(accumulatedLatency, count, seqNumber)

/**
 * The four exercise minute fields are passed in order: moderate then vigorous, each automatic then
 * manual.
 */
internal fun UsagePeriodsExerciseMinutes.toHCModel(seqNumber: Int) =
    HCUsagePeriodExerciseMinutes(moderateAutomatic, moderateManual, vigorousAutomatic, vigorousManual, seqNumber)

/**
 * Both startTime and duration go through toInt. intervalsOf adds them as seconds to the boot
 * cycle's start.
 */
internal fun IntervalLoggingTime.toHCModel(seqNumber: Int) =
    HCIntervalLoggingTime(bootCycleId, startTime.toInt(), duration.toInt(), seqNumber)

/**
 * All seven activity and position fields are passed in order, before the sequence number.
 */
internal fun IntervalLoggingActivityTime.toHCModel(seqNumber: Int) = HCIntervalLoggingActivityTime(
    noActivity, lowActivity, mediumActivity, highActivity, offBodyDetection, recumbentPosition, uprightPosition, seqNumber
)

/**
 * Every classification field, and inputLevel as well, goes through toInt.
 */
internal fun IntervalLoggingAmbientClassification.toHCModel(seqNumber: Int) = HCIntervalLoggingAmbientTime(
    speechInQuiet.toInt(), quiet.toInt(), speechInNoise.toInt(), noise.toInt(),
    reverberantSpeech.toInt(), inCar.toInt(), music.toInt(), inputLevel.toInt(), seqNumber
)

/**
 * Normal and resting energy, then automatic and manual exercise minutes, are passed unchanged.
 */
internal fun IntervalLoggingEnergyExpenditure.toHCModel(seqNumber: Int) =
    HCIntervalLoggingEnergy(normal, resting, exerciseMinutesAutomatic, exerciseMinutesManual, seqNumber)

/**
 * The running distance is passed unchanged.
 */
internal fun IntervalLoggingRunningDistance.toHCModel(seqNumber: Int) = HCIntervalLoggingRunningDistance(runningDistance, seqNumber)

/**
 * The walking distance is passed unchanged.
 */
internal fun IntervalLoggingWalkingDistance.toHCModel(seqNumber: Int) = HCIntervalLoggingWalkingDistance(walkingDistance, seqNumber)

/**
 * intervalsOf later puts these low, medium and high counts into one list per interval.
 */
internal fun IntervalLoggingStepCount.toHCModel(seqNumber: Int) =
    HCIntervalLoggingStepCount(lowActivity, mediumActivity, highActivity, seqNumber)

/**
 * The seven streaming source times are passed unchanged and in order.
 */
internal fun IntervalLoggingStreamingUsageV2.toHCModel(seqNumber: Int) = HCIntervalLoggingStreamingTime(
    mediaStreamer, btA2dp, btHfpPhone, btHfpVoiceAssistance, rogerSchool, rogerAdult, airstreamMic, seqNumber
)

/**
 * measurementMode is turned into an index into HeartRate.MeasurementMode.entries. A number outside
 * the entries throws IndexOutOfBoundsException.
 */
internal fun HeartRateMeasurementsTable.toHCModel(seqNumber: Int) = HCHeartRate(
    bootCycleId, startTime, heartRate.toInt(), qualityFactor.toInt(),
    HeartRate.MeasurementMode.entries[measurementMode.toInt()], seqNumber
)

/**
 * The two temperature fields are passed unchanged.
 */
internal fun HeartRateMeasurementsTemperatureTable.toHCModel(seqNumber: Int) = HCTemperature(temperatureBte, temperatureIte, seqNumber)
