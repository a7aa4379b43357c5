/*
 * Drives a full readout of a hearing device's rolling logs through DeviceDataSetReader against an
 * in-memory TestSamAccess, and checks which entries survive the boot-cycle rules. The init block
 * fills the fake with singular objects and with tables stored from their first sequence number.
 * The reader asks for each log's sequence numbers, then for the table slices, and assembles one
 * data set. readFromLastRead turns the reported sequence numbers into the request the cache would
 * make, so both tests share one path. The second test marks one table as failing to show how a
 * read error surfaces.
 */
package com.galvemex.health

import com.galvemex.communicationtypes.controller.StructureType
import com.galvemex.communicationtypes.generated.*
import com.galvemex.health.cache.DeviceDataReadRequest
import com.galvemex.health.cache.DeviceDataSetReader
import com.galvemex.health.component.DeviceConnectionState
import com.galvemex.health.component.service.sync.HealthError
import com.galvemex.health.device.HealthProfileService
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.device.model.Device
import com.galvemex.health.device.model.DeviceContext
import com.galvemex.health.device.model.DeviceDescriptor
import com.galvemex.health.device.model.ExtBootCycleState
import com.galvemex.health.device.samaccess.*
import com.galvemex.health.device.service.DeviceDataService
import com.galvemex.health.exception.DeviceCommunicationException
import com.galvemex.health.features.SupportedFeatureGroup
import com.galvemex.health.features.SupportedFeaturesHandler
import com.galvemex.health.features.internal.HealthFeature
import com.galvemex.health.features.internal.HealthFeatureGroup
import com.galvemex.health.model.device.HCChargingPeriod
import com.galvemex.health.model.device.HCHeartRate
import com.galvemex.health.model.log.HeartRate
import com.galvemex.health.profile.HealthProfile
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: the reader logs through Android's log when the host gave no log service. */
@RunWith(RobolectricTestRunner::class)
class HealthLogReadoutTest {
    /**
     * Filled by init; the failure test adds to its failing set before reading.
     */
    private val sam = TestSamAccess()
    private val device = object : Device {
        override val connectionState = MutableStateFlow(DeviceConnectionState.CONNECTED)
        // SN-L1 is the only serial the features handler below answers with features, so every log
        // of this device is read.
        override val descriptor = MutableStateFlow(DeviceDescriptor("SN-L1", DeviceDescriptor.Side.LEFT, "P90", "1.2", false))
        // The reader copies this context into the data set's cacheDevice.contextID, as the first
        // test asserts.
        override val context = MutableStateFlow(DeviceContext(UUID(0, 1)))
        override val samAccess: SamAccess = sam
    }
    private val profile = HealthProfile(null, 72.5, 180.0, HealthProfile.Gender.FEMALE)
    /**
     * Internal rather than private so HealthRulesTest can build an instance of this class just to
     * borrow a service over the filled fake.
     */
    internal val service = DeviceDataService(HCHealthDevice(device))
    /**
     * For SN-L1 the handler reports every feature group with all of its features, so
     * readSeqNumbers yields a fetch group for every rolling log; any other serial would get no
     * groups.
     */
    private val reader = DeviceDataSetReader(
        service,
        HealthProfileService { profile },
        SupportedFeaturesHandler { serial ->
            if (serial != "SN-L1") emptyList()
            else HealthFeatureGroup.entries.map { g -> SupportedFeatureGroup(g, HealthFeature.entries.filter { it.group == g }.toSet()) }
        },
    )

    init {
        // Boot cycles 5, 6 and 7 (current); the boot time of cycle 5 is unknown, so its entries are dropped.
        val t6 = 1_700_000_000L
        val t7 = 1_700_090_000L
        // The first two values of each RollingLogStatus equal the first and last sequence numbers
        // of the matching table below: charging 8 to 13, usage 1 to 4, interval 20 to 22, heart
        // rate 30 to 31.
        sam.objects += mapOf(
            DeviceObjectId.BOOT_CYCLE_ID to BootCycleId(7), DeviceObjectId.TIME_SINCE_REBOOT to TimeInSeconds(3600),
            DeviceObjectId.BATTERY_CHARGING_STATE to ChargingStateBox(ChargingState.NOT_CHARGING),
            DeviceObjectId.PHONE_EAR_SIDE to PhoneEarSide(1), DeviceObjectId.FITTING_ID to FittingId(1_690_000_000, 2),
            DeviceObjectId.CHARGING_PERIODS to RollingLogStatus(8, 13, 11, 0), DeviceObjectId.USAGE_PERIODS to RollingLogStatus(1, 4, 10, 0),
            DeviceObjectId.INTERVAL_LOGGING to RollingLogStatus(20, 22, 9, 0),
            DeviceObjectId.HEART_RATE_MEASUREMENTS_STATUS to RollingLogStatus(30, 31, 10, 0),
        )
        // Boot cycles of usage entries 1 to 4, by position; entry 1 is the one from cycle 5.
        val cycles = listOf(5L, 6L, 7L, 7L)
        // Stores a table as its first sequence number plus its entries in order, the shape
        // TestSamAccess slices by pointer.
        fun table(id: DeviceObjectId, first: Int, entries: List<StructureType>) { sam.tables[id] = first to entries }
        // Entries at sequence numbers 8 to 13 with times 0, 100, ..., 500; sequence 10 is index 2,
        // so cycle 6 and time 200.
        table(DeviceObjectId.CHARGING_PERIODS_TIME_TABLE, 8, listOf(5L, 6L, 6L, 6L, 7L, 7L).mapIndexed { i, c ->
            ChargingPeriodsTime(c, 100L * i, 60, ChargingState.FULLY_CHARGED)
        })
        table(DeviceObjectId.USAGE_PERIODS_TIME_TABLE, 1, cycles.map { UsagePeriodsTime(it, 10, 600) })
        // Aligned with the cycles by position, so sequence 1 (cycle 5) gets the boot time 0.
        table(DeviceObjectId.USAGE_PERIODS_UNIX_TIME_OF_BOOT_TABLE, 1, listOf(0L, t6, t7, t7).map { UsagePeriodsUnixTimeOfBoot(it) })
        // Double-tap counts and exercise minutes are set to the cycle number, so the assertions
        // can tell which rows survived.
        table(DeviceObjectId.USAGE_PERIODS_DOUBLE_TAP_STATS_TABLE, 1, cycles.map { DoubleTapStats(600, it.toInt()) })
        table(DeviceObjectId.USAGE_PERIODS_EXERCISE_MINUTES_TABLE, 1, cycles.map { UsagePeriodsExerciseMinutes(1, 2, 3, it.toInt()) })
        val intervals = 20
        // Interval entries 20, 21 and 22 belong to cycles 5, 6 and 7; each sibling table below
        // starts at 20 too and stores 0, 1, 2 in the field the test reads.
        table(DeviceObjectId.INTERVAL_LOGGING_TIME_TABLE, intervals, listOf(5L, 6L, 7L).map { IntervalLoggingTime(it, 0, 15) })
        table(DeviceObjectId.INTERVAL_LOGGING_STEP_COUNT_TABLE, intervals, (0..2).map { IntervalLoggingStepCount(it, 2, 3) })
        table(DeviceObjectId.INTERVAL_LOGGING_WALKING_DISTANCE_TABLE, intervals, (0..2).map { IntervalLoggingWalkingDistance(it) })
        table(DeviceObjectId.INTERVAL_LOGGING_RUNNING_DISTANCE_TABLE, intervals, (0..2).map { IntervalLoggingRunningDistance(it) })
        table(DeviceObjectId.INTERVAL_LOGGING_STREAMING_USAGE_TABLE_V2, intervals, (0..2).map { IntervalLoggingStreamingUsageV2(it, 0, 0, 0, 0, 0, 7) })
        table(DeviceObjectId.INTERVAL_LOGGING_AMBIENT_CLASSIFICATION_TABLE, intervals, (0..2).map { IntervalLoggingAmbientClassification(it.toShort(), 1, 1, 1, 1, 1, 1, 60) })
        table(DeviceObjectId.INTERVAL_LOGGING_ACTIVITY_TIME_TABLE, intervals, (0..2).map { IntervalLoggingActivityTime(it, 1, 1, 1, 0, 0, 14) })
        table(DeviceObjectId.INTERVAL_LOGGING_ENERGY_EXPENDITURE_TABLE, intervals, (0..2).map { IntervalLoggingEnergyExpenditure(it, 40, 1, 0) })
        // Heart-rate entries 30 and 31 of cycles 6 and 7; the last field, 0 or 1, comes back as
        // the PERIODIC or EXERCISE mode.
        table(DeviceObjectId.HEART_RATE_MEASUREMENTS_TABLE, 30, listOf(
            HeartRateMeasurementsTable(6, 70_000, 61, 9, 0), HeartRateMeasurementsTable(7, 120, 75, 8, 1)
        ))
        // Temperature rows share the heart-rate sequence numbers; the test reads the second value
        // of each back as temperatureIte.
        table(DeviceObjectId.HEART_RATE_MEASUREMENTS_TEMPERATURE_TABLE, 30, listOf(HeartRateMeasurementsTemperatureTable(340, 365), HeartRateMeasurementsTemperatureTable(341, 366)))
    }

    /** The request the cache makes: from the entry after the last one read (the charging log's 9) to the newest. */
    private suspend fun readFromLastRead() = reader.readSeqNumbers().fetchGroups.map {
        // Only the charging group's oldest bound moves, to 10; the other groups keep the range
        // readSeqNumbers returned.
        if (it.group == HealthFeatureGroup.CHARGING_PERIODS) it.copy(seqNumbers = it.seqNumbers.copy(oldest = 10)) else it
    }.let { DeviceDataReadRequest(reader.readFittingDate(service), 2, it) }

    @Test
    fun readsEveryRollingLogFromTheLastReadEntryAndDropsEarlierBootCycles() = runBlocking {
        val set = reader.readDeviceData(readFromLastRead())

        // Boot cycle, time since reboot and charging state come straight from the singular objects
        // set in init.
        assertEquals(ExtBootCycleState(7, 3600, ChargingState.NOT_CHARGING), set.currentBootCycle)
        // PhoneEarSide(1) reads back as the phone side.
        assertEquals(true, set.cacheDevice.isPhoneSide)
        assertEquals(UUID(0, 1), set.cacheDevice.contextID)
        // The first value of FittingId, taken as epoch seconds.
        assertEquals(Instant.ofEpochSecond(1_690_000_000), set.fittingDate)
        assertEquals(profile, set.healthProfile)
        // Sequence 10 is index 2 of the table first numbered 8, hence cycle 6 and time 200;
        // sequences 8 and 9 lie before the request.
        assertEquals(HCChargingPeriod(6, 200, 60, ChargingState.FULLY_CHARGED, 10), set.chargingData.first())
        assertEquals(listOf(10, 11, 12, 13), set.chargingData.map { it.seqNumber })
        with(set.usagePeriodsData) {
            // Usage entry 1, of cycle 5, is dropped from every usage table, leaving entries 2 to
            // 4.
            assertEquals(listOf(6L, 7L, 7L), usagePeriodsTime.map { it.bootCycleId })
            assertEquals(listOf(2, 3, 4), usagePeriodsTimeOfBoot.map { it.seqNumber })
            assertEquals(listOf(6, 7, 7), usagePeriodsDoubleTapStats.map { it.count })
            assertEquals(listOf(6, 7, 7), usagePeriodsExerciseMinutes.map { it.vigorousManual })
        }
        with(set.intervalLoggingData) {
            // Interval entry 20, of cycle 5, is dropped.
            assertEquals(listOf(21, 22), time.map { it.seqNumber })
            // Each sibling table's first kept row is its sequence-21 row, whose tested field was
            // built as 1.
            val firstKept = listOf(stepCount[0].lowActivity, walkingDistance[0].walkingDistance, runningDistance[0].runningDistance,
                streamingTime[0].mediaStreamer, ambientTime[0].speechInQuiet, activityTime[0].noActivity, energy[0].normal)
            assertEquals(List(7) { 1 }, firstKept)
            // All seven sibling tables keep exactly two rows, the same as the time table.
            assertEquals(setOf(2), listOf(stepCount, walkingDistance, runningDistance, streamingTime, ambientTime, activityTime, energy)
                .map { it.size }.toSet())
        }
        // The cycle-6 entry at 30 is kept as well; each result carries its sequence number last.
        assertEquals(listOf(HCHeartRate(6, 70_000, 61, 9, HeartRate.MeasurementMode.PERIODIC, 30),
            HCHeartRate(7, 120, 75, 8, HeartRate.MeasurementMode.EXERCISE, 31)), set.heartRateLogsData.heartRate)
        assertEquals(listOf(365, 366), set.heartRateLogsData.temperature.map { it.temperatureIte })
    }

    @Test
    fun aFailedReadEndsInADeviceCommunicationError() {
        // Only the heart-rate table fails; every other object still reads.
        sam.failing += DeviceObjectId.HEART_RATE_MEASUREMENTS_TABLE
        val error = assertThrows(DeviceCommunicationException::class.java) { runBlocking { reader.readDeviceData(readFromLastRead()) } }
        // The device error carries the message of the underlying exception.
        assertEquals(HealthError.InternalFailure(error.cause!!.message!!), error.healthError)
        // The exception from TestSamAccess is kept as the cause.
        assertEquals(true, error.cause is SamAccessException.BadRequestException)
    }
}
