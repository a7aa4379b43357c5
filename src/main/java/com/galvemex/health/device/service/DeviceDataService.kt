/*
 * Reads a device's health objects through its SamAccess. DeviceDataService hands each rolling-log
 * table to one of four RollingLogService subclasses, each bound to its log's status object, and
 * reads the singular fitting and phone-ear objects itself. The boot-cycle reader is an extension
 * function beside it. Every read passes through readDeviceObject at BACKGROUND priority, which
 * turns a failed Result into DeviceCommunicationException; readSingular or readTable then casts
 * the object to the shape and content type the caller expects.
 */
package com.galvemex.health.device.service

import com.galvemex.communicationtypes.deviceobject.ArrayDeviceObject
import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.deviceobject.SingularDeviceObject
import com.galvemex.communicationtypes.generated.BootCycleId
import com.galvemex.communicationtypes.generated.ChargingPeriodsTime
import com.galvemex.communicationtypes.generated.ChargingStateBox
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.DoubleTapStats
import com.galvemex.communicationtypes.generated.FittingId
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
import com.galvemex.communicationtypes.generated.PhoneEarSide
import com.galvemex.communicationtypes.generated.RollingLogStatus
import com.galvemex.communicationtypes.generated.TimeInSeconds
import com.galvemex.communicationtypes.generated.UsagePeriodsExerciseMinutes
import com.galvemex.communicationtypes.generated.UsagePeriodsTime
import com.galvemex.communicationtypes.generated.UsagePeriodsUnixTimeOfBoot
import com.galvemex.health.component.service.sync.HealthError
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.device.model.ExtBootCycleState
import com.galvemex.health.device.samaccess.SamAccess
import com.galvemex.health.device.samaccess.SamAccessPriority
import com.galvemex.health.device.samaccess.SamReadRequest
import com.galvemex.health.device.samaccess.SamReadRequestPointer
import com.galvemex.health.exception.DeviceCommunicationException
import com.galvemex.health.extensions.messageOrEmpty

/**
 * Reads a device's health objects through its [SamAccess]: the state of each rolling log, its
 * entries, and the device's fitting, phone-ear side and boot cycle. A failed read throws
 * [DeviceCommunicationException].
 */
class DeviceDataService(val hcHealthDevice: HCHealthDevice) {
    /**
     * A getter, not a stored field, so readFittingId and readPhoneEarSide fetch the device's
     * samAccess anew on every call.
     */
    private val samAccess: SamAccess get() = hcHealthDevice.device.samAccess

    /**
     * The four services are built once, when this object is created, and keep the SamAccess
     * instance present at that moment; this class's own singular reads go through the getter
     * instead.
     */
    val chargingPeriodsService = ChargingPeriodsService(samAccess)
    val usagePeriodsService = UsagePeriodsService(samAccess)
    val intervalLoggingService = IntervalLoggingService(samAccess)
    val heartRateLoggingService = HeartRateLoggingService(samAccess)

    /**
     * T is inferred as FittingId. If the device returns other content, the read fails with a cast
     * error rather than DeviceCommunicationException, because only failed Results are wrapped.
     */
    suspend fun readFittingId(): FittingId = samAccess.readSingular(DeviceObjectId.FITTING_ID)

    /**
     * DeviceManager calls this for connected devices that support PHONE_EAR_SIDE, and it logs any
     * exception thrown here.
     */
    suspend fun readPhoneEarSide(): PhoneEarSide = samAccess.readSingular(DeviceObjectId.PHONE_EAR_SIDE)

    /**
     * This and the table reads below forward the pointer unchanged to the matching service, which
     * places it in the SamReadRequest.
     */
    suspend fun readChargingPeriodsTime(pointer: SamReadRequestPointer) = chargingPeriodsService.readChargingPeriodsTime(pointer)

    suspend fun readUsagePeriodsTime(pointer: SamReadRequestPointer) = usagePeriodsService.readUsagePeriodsTime(pointer)

    /**
     * Delegates to readUsagePeriodsBootTime, which reads USAGE_PERIODS_UNIX_TIME_OF_BOOT_TABLE.
     */
    suspend fun readUsagePeriodsUnixTimeOfBoot(pointer: SamReadRequestPointer) = usagePeriodsService.readUsagePeriodsBootTime(pointer)

    /**
     * Served by the usage-periods service, whose readSeqNumbers reads the USAGE_PERIODS status
     * object.
     */
    suspend fun readDoubleTapStats(pointer: SamReadRequestPointer) = usagePeriodsService.readDoubleTapStats(pointer)

    suspend fun readUsagePeriodsExerciseMinutes(pointer: SamReadRequestPointer) = usagePeriodsService.readUsagePeriodsExerciseMinutes(pointer)

    suspend fun readIntervalLoggingTime(pointer: SamReadRequestPointer) = intervalLoggingService.readIntervalLoggingTime(pointer)

    suspend fun readIntervalLoggingStepCount(pointer: SamReadRequestPointer) = intervalLoggingService.readIntervalLoggingStepCount(pointer)

    suspend fun readIntervalLoggingWalkingDistance(pointer: SamReadRequestPointer) =
        intervalLoggingService.readIntervalLoggingWalkingDistance(pointer)

    suspend fun readIntervalLoggingRunningDistance(pointer: SamReadRequestPointer) =
        intervalLoggingService.readIntervalLoggingRunningDistance(pointer)

    /**
     * Delegates to readIntervalLoggingStreamingTime, which reads the V2 streaming usage table.
     */
    suspend fun readIntervalLoggingStreamingUsage(pointer: SamReadRequestPointer) =
        intervalLoggingService.readIntervalLoggingStreamingTime(pointer)

    suspend fun readIntervalLoggingAmbientClassification(pointer: SamReadRequestPointer) =
        intervalLoggingService.readIntervalLoggingAmbientClassification(pointer)

    suspend fun readIntervalLoggingActivityTime(pointer: SamReadRequestPointer) =
        intervalLoggingService.readIntervalLoggingActivityTime(pointer)

    /**
     * Delegates to readIntervalLoggingEnergy, which reads the energy expenditure table.
     */
    suspend fun readIntervalLoggingEnergyExpenditure(pointer: SamReadRequestPointer) =
        intervalLoggingService.readIntervalLoggingEnergy(pointer)

    /**
     * Both heart-rate tables are served by the service bound to HEART_RATE_MEASUREMENTS_STATUS.
     */
    suspend fun readHeartRateMeasurements(pointer: SamReadRequestPointer) = heartRateLoggingService.readHeartRateMeasurements(pointer)

    suspend fun readHeartRateMeasurementsTemperature(pointer: SamReadRequestPointer) =
        heartRateLoggingService.readHeartRateMeasurementsTemperature(pointer)
}

/** The device's current boot cycle, the seconds since it began and its charging state. */
suspend fun DeviceDataService.readCurrentBootCycleState(): ExtBootCycleState {
    // The SamAccess is taken from the device because an extension function cannot see the class's
    // private samAccess property. The three objects are then read one after another, each as a
    // separate request. If any read fails, DeviceCommunicationException propagates and no state is
    // returned.
    val samAccess = hcHealthDevice.device.samAccess
    return ExtBootCycleState(
        bootCycleId = samAccess.readSingular<BootCycleId>(DeviceObjectId.BOOT_CYCLE_ID).bootCycleId,
        timeSinceBoot = samAccess.readSingular<TimeInSeconds>(DeviceObjectId.TIME_SINCE_REBOOT).seconds,
        chargingState = samAccess.readSingular<ChargingStateBox>(DeviceObjectId.BATTERY_CHARGING_STATE).chargingState,
    )
}

/** A rolling log: the sequence numbers its status object reports. */
abstract class RollingLogService internal constructor(
    protected val samAccess: SamAccess,
    private val statusId: DeviceObjectId,
) {
    /** The status objects share RollingLogStatus's layout, whatever payload their id names. */
    suspend fun readSeqNumbers(): RollingLogStatus =
        RollingLogStatus.deserializeFrom(samAccess.readDeviceObject(SamReadRequest(statusId)).serialize())
}

/**
 * Its readSeqNumbers reads the CHARGING_PERIODS status; the only table it serves is
 * CHARGING_PERIODS_TIME_TABLE.
 */
class ChargingPeriodsService internal constructor(samAccess: SamAccess) :
    RollingLogService(samAccess, DeviceObjectId.CHARGING_PERIODS) {
    suspend fun readChargingPeriodsTime(pointer: SamReadRequestPointer): List<ChargingPeriodsTime> =
        samAccess.readTable(DeviceObjectId.CHARGING_PERIODS_TIME_TABLE, pointer)
}

/**
 * Bound to the USAGE_PERIODS status; it serves four tables, each read with a pointer the caller
 * supplies.
 */
class UsagePeriodsService internal constructor(samAccess: SamAccess) :
    RollingLogService(samAccess, DeviceObjectId.USAGE_PERIODS) {
    suspend fun readUsagePeriodsTime(pointer: SamReadRequestPointer): List<UsagePeriodsTime> =
        samAccess.readTable(DeviceObjectId.USAGE_PERIODS_TIME_TABLE, pointer)

    suspend fun readUsagePeriodsBootTime(pointer: SamReadRequestPointer): List<UsagePeriodsUnixTimeOfBoot> =
        samAccess.readTable(DeviceObjectId.USAGE_PERIODS_UNIX_TIME_OF_BOOT_TABLE, pointer)

    suspend fun readDoubleTapStats(pointer: SamReadRequestPointer): List<DoubleTapStats> =
        samAccess.readTable(DeviceObjectId.USAGE_PERIODS_DOUBLE_TAP_STATS_TABLE, pointer)

    suspend fun readUsagePeriodsExerciseMinutes(pointer: SamReadRequestPointer): List<UsagePeriodsExerciseMinutes> =
        samAccess.readTable(DeviceObjectId.USAGE_PERIODS_EXERCISE_MINUTES_TABLE, pointer)
}

/**
 * Bound to the INTERVAL_LOGGING status; it serves eight tables, each read with a pointer the
 * caller supplies.
 */
class IntervalLoggingService internal constructor(samAccess: SamAccess) :
    RollingLogService(samAccess, DeviceObjectId.INTERVAL_LOGGING) {
    suspend fun readIntervalLoggingTime(pointer: SamReadRequestPointer): List<IntervalLoggingTime> =
        samAccess.readTable(DeviceObjectId.INTERVAL_LOGGING_TIME_TABLE, pointer)

    suspend fun readIntervalLoggingStepCount(pointer: SamReadRequestPointer): List<IntervalLoggingStepCount> =
        samAccess.readTable(DeviceObjectId.INTERVAL_LOGGING_STEP_COUNT_TABLE, pointer)

    suspend fun readIntervalLoggingWalkingDistance(pointer: SamReadRequestPointer): List<IntervalLoggingWalkingDistance> =
        samAccess.readTable(DeviceObjectId.INTERVAL_LOGGING_WALKING_DISTANCE_TABLE, pointer)

    suspend fun readIntervalLoggingRunningDistance(pointer: SamReadRequestPointer): List<IntervalLoggingRunningDistance> =
        samAccess.readTable(DeviceObjectId.INTERVAL_LOGGING_RUNNING_DISTANCE_TABLE, pointer)

    /**
     * Reads INTERVAL_LOGGING_STREAMING_USAGE_TABLE_V2 and returns its entries as
     * IntervalLoggingStreamingUsageV2.
     */
    suspend fun readIntervalLoggingStreamingTime(pointer: SamReadRequestPointer): List<IntervalLoggingStreamingUsageV2> =
        samAccess.readTable(DeviceObjectId.INTERVAL_LOGGING_STREAMING_USAGE_TABLE_V2, pointer)

    suspend fun readIntervalLoggingAmbientClassification(pointer: SamReadRequestPointer): List<IntervalLoggingAmbientClassification> =
        samAccess.readTable(DeviceObjectId.INTERVAL_LOGGING_AMBIENT_CLASSIFICATION_TABLE, pointer)

    suspend fun readIntervalLoggingActivityTime(pointer: SamReadRequestPointer): List<IntervalLoggingActivityTime> =
        samAccess.readTable(DeviceObjectId.INTERVAL_LOGGING_ACTIVITY_TIME_TABLE, pointer)

    suspend fun readIntervalLoggingEnergy(pointer: SamReadRequestPointer): List<IntervalLoggingEnergyExpenditure> =
        samAccess.readTable(DeviceObjectId.INTERVAL_LOGGING_ENERGY_EXPENDITURE_TABLE, pointer)
}

/**
 * Bound to HEART_RATE_MEASUREMENTS_STATUS; both heart-rate tables take the same kind of pointer.
 */
class HeartRateLoggingService internal constructor(samAccess: SamAccess) :
    RollingLogService(samAccess, DeviceObjectId.HEART_RATE_MEASUREMENTS_STATUS) {
    suspend fun readHeartRateMeasurements(pointer: SamReadRequestPointer): List<HeartRateMeasurementsTable> =
        samAccess.readTable(DeviceObjectId.HEART_RATE_MEASUREMENTS_TABLE, pointer)

    suspend fun readHeartRateMeasurementsTemperature(pointer: SamReadRequestPointer): List<HeartRateMeasurementsTemperatureTable> =
        samAccess.readTable(DeviceObjectId.HEART_RATE_MEASUREMENTS_TEMPERATURE_TABLE, pointer)
}

/**
 * Every read in this file reaches the device through this function, always at BACKGROUND priority.
 * A failed Result is rethrown as DeviceCommunicationException, with HealthError.InternalFailure
 * holding the failure's message, so callers handle a single exception type for failed reads.
 */
internal suspend fun SamAccess.readDeviceObject(request: SamReadRequest): DeviceObject =
    readObject(request, SamAccessPriority.BACKGROUND).getOrElse {
        // The original throwable is kept as the cause, so a SamAccessException and its reason can
        // still be inspected.
        throw DeviceCommunicationException(HealthError.InternalFailure(it.messageOrEmpty()), it)
    }

/**
 * The first cast checks the object's shape, so a non-singular object throws ClassCastException.
 * The cast to T is unchecked because T is erased, so a wrong content type surfaces only where the
 * value is used as its concrete type.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> SamAccess.readSingular(id: DeviceObjectId): T =
    (readDeviceObject(SamReadRequest(id)) as SingularDeviceObject).content as T

/**
 * Sends the id and pointer in one request; the object must be an ArrayDeviceObject or the cast
 * throws. Each element cast to T is unchecked, and an empty array gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> SamAccess.readTable(id: DeviceObjectId, pointer: SamReadRequestPointer): List<T> =
    (readDeviceObject(SamReadRequest(id, pointer)) as ArrayDeviceObject).content.map { it as T }
