/*
 * Drives the health service end to end on two simulated devices. Each test pairs them and builds
 * the service from the SDK. Device-side tests first fill the devices' object stores with
 * serialized interval logs or live values. Sync, read and statistics checks use numbers that trace
 * back to logIntervals, so changing its lists changes the expected totals. Anything that talks to
 * the devices needs start() first, because it waits until the service reports health support.
 */
package com.galvemex.mobilesdk.services.health

import android.content.Context
import com.galvemex.communicationtypes.controller.ByteSerializable
import com.galvemex.communicationtypes.generated.*
import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.component.service.live.HealthLiveDataRequest
import com.galvemex.health.component.service.sync.state.SyncProgressState
import com.galvemex.health.db.HealthDatabaseHelper
import com.galvemex.health.log.AverageStatisticsTimeUnit
import com.galvemex.health.log.DeleteHealthLogOptions
import com.galvemex.health.log.HealthDataRequest
import com.galvemex.health.log.HealthLogMetadata
import com.galvemex.health.log.HealthLogSource
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.TimeUnit as HealthTimeUnit
import com.galvemex.health.model.log.HealthLog
import com.galvemex.health.model.log.HealthLogEntry
import com.galvemex.health.model.log.HealthLogs
import com.galvemex.health.model.log.ReconstructedTime
import com.galvemex.health.model.log.StepCount
import com.galvemex.health.profile.HealthProfile
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.ObjectId
import com.galvemex.mobilecore.ObjectMessage
import com.galvemex.mobilecore.ObjectPayload
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.GalvemexMobileTestBase
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.requiredinterface.*
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result
import com.galvemex.mobilesdk.services.health.internal.HealthServiceImpl
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The health jobs through the service GalvemexMobile.getHealthService hands out, over the device
 * core stand-in's pair, a HandlerThread handler and the real health database. The host's info
 * repository names the health objects the product supports.
 */
@RunWith(RobolectricTestRunner::class)
class HealthServiceTest : GalvemexMobileTestBase() {
    /**
     * Joined with the default ", " separator into the one string the repository returns. Live
     * walking distance is refused later because no such object appears here.
     */
    private val supportedObjects = listOf(
        "INTERVAL_LOGGING", "INTERVAL_LOGGING_TIME_TABLE", "INTERVAL_LOGGING_STEP_COUNT_TABLE",
        "INTERVAL_LOGGING_WALKING_DISTANCE_TABLE", "INTERVAL_LOGGING_RUNNING_DISTANCE_TABLE", "LIVE_STEP_COUNT", "PHONE_EAR_SIDE",
    ).joinToString()
    /**
     * Only the "SupportedObjects" key for product "SIMHI" gets an answer. Every other lookup gets
     * null, as if the host had no entry for it.
     */
    override val infoRepository = object : InfoRepository {
        override fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?) =
            supportedObjects.takeIf { productName == "SIMHI" && key == "SupportedObjects" }
    }
    /**
     * Set in pairAndGetTheService before each test. leftInfo and rightInfo read these, so they can
     * be used only after that has run.
     */
    private lateinit var left: PairedDevice
    private lateinit var right: PairedDevice
    private lateinit var service: HealthServiceImpl
    /**
     * These are getters, not stored values, so they are built from the serial numbers on each
     * access. At construction, left is not yet set.
     */
    private val leftInfo get() = DeviceInfo(left.serialNumber)
    private val rightInfo get() = DeviceInfo(right.serialNumber)

    init {
        consents = listOf(Consent.MYPHONAK_HEALTH)
    }

    @Before
    fun pairAndGetTheService() {
        // pairBoth returns both devices as a destructurable pair, left first.
        pairBoth().let { (l, r) -> left = l; right = r }
        // The service is built before each test but not started. Tests that need the devices call
        // start() themselves.
        service = build()
    }

    /**
     * Cast to the implementation so tests can reach dispose and the component properties used
     * below.
     */
    private fun build() = sdk.getHealthService(setOf(left, right)) as HealthServiceImpl

    /**
     * Puts the serialized bytes straight into the simulated device's object map under the object's
     * numeric id, as if the device held that value.
     */
    private operator fun Device.set(id: DeviceObjectId, value: ByteSerializable) {
        objects[id.value] = value.serialize().toByteArray()
    }

    /** A rolling-log table whose entries start at sequence number 1. */
    private operator fun Device.set(id: DeviceObjectId, entries: List<ByteSerializable>) {
        // One zero-filled record of the table's serialized size goes in front, so the given
        // entries take the positions from 1 onward. Entries are concatenated in list order.
        objects[id.value] = (ByteArray(id.serializedByteCount) + entries.flatMap { it.serialize().asList() }.toByteArray())
    }

    /**
     * Waiting for healthSupportedState lets the supported-objects lookup finish. The first
     * startObserving in the live test is made before this and fails.
     */
    private fun start() {
        startRunning(service)
        until { service.healthSupportedState.value }
    }

    /** Left: three 15-minute intervals of boot cycle 3, right: two of boot cycle 5 (at other times), all in the last two hours. */
    private fun logIntervals() {
        // Writes the boot cycle, the seconds since reboot, a fitting id, a rolling-log status for
        // steps.size entries, and four parallel tables of that length. Entry i starts 900·i
        // seconds into the boot cycle and lasts 900 seconds.
        fun Device.log(bootCycle: Long, sinceBoot: Long, steps: List<Int>, walked: List<Int>) {
            this[DeviceObjectId.BOOT_CYCLE_ID] = BootCycleId(bootCycle)
            this[DeviceObjectId.TIME_SINCE_REBOOT] = TimeInSeconds(sinceBoot)
            this[DeviceObjectId.FITTING_ID] = FittingId(1_700_000_000, 1)
            this[DeviceObjectId.INTERVAL_LOGGING] = RollingLogStatus(1, steps.size.toLong(), 2, 0)
            this[DeviceObjectId.INTERVAL_LOGGING_TIME_TABLE] = steps.indices.map { IntervalLoggingTime(bootCycle, 900L * it, 900) }
            this[DeviceObjectId.INTERVAL_LOGGING_STEP_COUNT_TABLE] = steps.map { IntervalLoggingStepCount(it, 0, 0) }
            this[DeviceObjectId.INTERVAL_LOGGING_WALKING_DISTANCE_TABLE] = walked.map { IntervalLoggingWalkingDistance(it) }
            this[DeviceObjectId.INTERVAL_LOGGING_RUNNING_DISTANCE_TABLE] = walked.map { IntervalLoggingRunningDistance(0) }
        }
        // Left: 7200 s since reboot, with entries at 0, 900 and 1800 s. Steps total 100+60+5 =
        // 165, and walking distance 70+40+3 = 113.
        SimulatedPair.left.log(3, 7200, listOf(100, 60, 5), listOf(70, 40, 3))
        // Right: 5000 s since reboot, with entries at 0 and 900 s. Steps total 80+20 = 100.
        SimulatedPair.right.log(5, 5000, listOf(80, 20), listOf(60, 15))
    }

    /**
     * Syncs both devices with the argument 10 and waits for the map of results per device.
     */
    private fun sync() = await<AsyncResult<Map<PairedDevice, Result<HealthLogs, SMError>>, SMError>> { service.sync.sync(10, it) }

    /**
     * Midnight UTC today. twoDays runs from midnight yesterday to midnight tomorrow, so intervals
     * logged in the last two hours fall inside it at any time of day.
     */
    private val today = Instant.now().truncatedTo(ChronoUnit.DAYS)
    private val twoDays = DateInterval(Date.from(today.minus(1, ChronoUnit.DAYS)), Date.from(today.plus(1, ChronoUnit.DAYS)))

    /**
     * Casts to Result.Success, so a failed read ends the test with a ClassCastException. Each
     * device maps to the step counts of its entries, in the order the read returns them.
     */
    private fun steps(interval: DateInterval = twoDays) =
        (service.records.read<StepCount>(HealthDataRequest(MetricType.STEP_COUNT, interval)) as Result.Success).value
            .mapValues { (_, log) -> log.entries.map { it.value.count } }

    @Test
    fun profileIsSetReadBackAndItsHistoryWrittenAndDeleted() {
        // The earlier profile, recorded below as valid from 2020, differs from current only in
        // weight.
        val earlier = HealthProfile(Date.from(Instant.parse("1960-05-01T00:00:00Z")), 80.0, 175.0, HealthProfile.Gender.MALE)
        val current = earlier.copy(weight = 76.5)
        val since = Date.from(Instant.parse("2020-01-01T00:00:00Z"))
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.userProfile.setProfile(current, it) })
        assertEquals(current, service.userProfile.profile)
        // A height of 1200 is refused with an out-of-range reason.
        val refused = await<AsyncResult<Unit, SMError>> { service.userProfile.setProfile(current.copy(height = 1200.0), it) }
        assertTrue(((refused as AsyncResult.Failure).error as SMError.InvalidArgument).reason is InvalidArgumentReason.OutOfRange)

        // History maps each date to the profile valid from then. A 2021 lookup gives earlier, a
        // 2019 lookup gives an all-null profile, and the present gives the current profile.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.userProfile.writeProfileHistory(mapOf(since to earlier), it) })
        assertEquals(earlier, service.userProfile.getProfile(Date.from(Instant.parse("2021-01-01T00:00:00Z"))))
        assertEquals(HealthProfile(null, null, null, null), service.userProfile.getProfile(Date.from(Instant.parse("2019-01-01T00:00:00Z"))))
        assertEquals(current, service.userProfile.getProfile(Date()))

        // Passing true removes only the history and keeps the current profile. Passing false below
        // removes the current profile as well.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.userProfile.deleteProfileHistory(true, it) })
        assertEquals(HealthProfile(null, null, null, null), service.userProfile.getProfile(Date.from(Instant.parse("2021-01-01T00:00:00Z"))))
        assertEquals(current, service.userProfile.profile)
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.userProfile.deleteProfileHistory(false, it) })
        assertNull(service.userProfile.profile)
    }

    @Test
    fun settingsOfEarlierStorageVersionsAreMovedIntoTheDatabase() {
        // The service built before the test has already done its startup. Disposing it lets the
        // next build read the preferences written here.
        service.dispose()
        val settings = app.getSharedPreferences("com.galvemex.health.settings", Context.MODE_PRIVATE)
        // These are keys of the older storage layout. commit writes them synchronously, so the
        // rebuilt service sees them.
        settings.edit().clear().putBoolean("sync_enabled", true).putLong("profile_date_of_birth", 0)
            .putFloat("profile_weight", 70f).putString("profile_gender", "FEMALE").commit()
        // The rebuilt service takes sync_enabled and the profile fields. Height was never set, so
        // it stays null, and date of birth 0 becomes Date(0).
        service = build()
        assertTrue(service.sync.syncEnabled.value)
        assertEquals(HealthProfile(Date(0), 70.0, null, HealthProfile.Gender.FEMALE), service.userProfile.profile)
        // After the move, only the storage version marker is left in the preferences file.
        assertEquals(mapOf("storage_version" to 3), settings.all)
    }

    @Test
    fun syncReadsTheDevicesLogsOnlyWhenEnabledAndReportsProgressAndDates() {
        logIntervals()
        start()
        // Sync is not enabled yet, so each device reports a failure. Nothing reaches the database,
        // and both step lists stay empty.
        val disabled = (sync() as AsyncResult.Success).result
        assertEquals(setOf(left, right), disabled.keys)
        assertTrue(disabled.values.all { it is Result.Failure })
        assertEquals(mapOf(leftInfo to emptyList<Int>(), rightInfo to emptyList()), steps())

        // Registered before enabling, so every progress state of the next sync is queued.
        val progress = LinkedBlockingQueue<SyncProgressState>()
        service.sync.progress.register { progress.add(it) }
        service.sync.enableSync()
        // enableSync applies asynchronously. A sync started before the flag is set would fail as
        // above.
        until { service.sync.syncEnabled.value }
        val synced = (sync() as AsyncResult.Success).result
        val leftLogs = (synced.getValue(left) as Result.Success).value.logs
        assertEquals(listOf(100, 60, 5), leftLogs.getValue(MetricType.STEP_COUNT).entries.map { (it.value as StepCount).count })
        // With two devices, progress goes up in halves: 0.0 before either, 0.5 after one, 1.0
        // after both, then Idle. poll returns null after 10 s, which fails the comparison.
        assertEquals(listOf(SyncProgressState.Syncing(0.0), SyncProgressState.Syncing(0.5), SyncProgressState.Syncing(1.0), SyncProgressState.Idle),
            List(4) { progress.poll(10, TimeUnit.SECONDS) })
        assertEquals(mapOf(leftInfo to listOf(100, 60, 5), rightInfo to listOf(80, 20)), steps())
        // Each device's last sync date must be set and lie within the last 60 seconds.
        assertTrue(service.sync.lastSyncDates.value.values.all { it != null && Date().time - it.time < 60_000 })

        // The entries read are not read again.
        val again = (sync() as AsyncResult.Success).result
        // The left result still carries a STEP_COUNT log, only with no entries, and the stored
        // counts stay as before.
        assertEquals(emptyList<Any>(), ((again.getValue(left) as Result.Success).value.logs.getValue(MetricType.STEP_COUNT)).entries)
        assertEquals(mapOf(leftInfo to listOf(100, 60, 5), rightInfo to listOf(80, 20)), steps())
        // A device that cannot be read fails alone.
        SimulatedPair.right.inRange = false
        val partly = (sync() as AsyncResult.Success).result
        // The unreachable right device gives InternalError, while left succeeds and the call as a
        // whole still succeeds.
        assertTrue(partly.getValue(left) is Result.Success && (partly.getValue(right) as Result.Failure).error is SMError.InternalError)
        // What was synced is kept for the upload, which goes to the host's analytics logger with the health consent.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.analytics.logData(10, 10, it) })
        // Each event is a name with an attribute map. Every HealthData event must carry a payload
        // attribute, and there must be at least one.
        assertTrue(events.filter { it.first == "HealthData" }.run { isNotEmpty() && all { "payload" in it.second } })
    }

    @Test
    fun statisticsAreComputedFromTheSyncedLogs() {
        logIntervals()
        start()
        service.sync.enableSync()
        until { service.sync.syncEnabled.value }
        // The sync result is not checked here; the statistics below read what the sync stored.
        sync()
        val stats = service.statistics
        // Per-device totals are the logIntervals sums: left 165, right 100. With combining on,
        // they merge to 265 under DeviceInfo.COMBINED, since the devices logged at different
        // times.
        assertEquals(Result.Success(mapOf(leftInfo to StepCount(165), rightInfo to StepCount(100))),
            stats.total<StepCount>(MetricType.STEP_COUNT, twoDays, false))
        assertEquals(Result.Success(mapOf(DeviceInfo.COMBINED to StepCount(265))), stats.total<StepCount>(MetricType.STEP_COUNT, twoDays, true))
        // The daily average spreads each total over the two days of twoDays. Left's 165 / 2 = 82.5
        // is expected as 82, and right's 100 / 2 = 50.
        assertEquals(Result.Success(mapOf(leftInfo to StepCount(82), rightInfo to StepCount(50))),
            stats.average<StepCount>(MetricType.STEP_COUNT, twoDays, AverageStatisticsTimeUnit.DAY, false))
        // The hourly buckets must still add up to left's 165. Every bucket starts on a whole hour
        // counted from the epoch.
        val hourly = (stats.breakdown<StepCount>(MetricType.STEP_COUNT, HealthTimeUnit.HOUR, twoDays, false) as Result.Success).value
        assertEquals(165, hourly.getValue(leftInfo).values.sumOf { it.second.count })
        assertTrue(hourly.values.flatMap { it.values }.all { it.first.time % 3_600_000 == 0L })
        // Where both devices logged the same time, the combined value is the larger one.
        val at = Instant.parse("2024-03-01T10:00:00Z")
        // A fixed past hour, away from the synced intervals, so the combined total below covers
        // only the two entries written here.
        val hour = DateInterval(Date.from(at), Date.from(at.plusSeconds(3600)))
        listOf(leftInfo to 30, rightInfo to 45).forEach { (device, count) ->
            val entry = HealthLogEntry(ReconstructedTime(at, at.plusSeconds(900), ReconstructedTime.Accuracy.EXACT), StepCount(count))
            await<AsyncResult<Unit, SMError>> { service.records.write(HealthLog(device, listOf(entry)), hour, MetricType.STEP_COUNT, it) }
        }
        // Left wrote 30 and right 45 for the same 15 minutes, and the combined total is 45, not
        // 75.
        assertEquals(Result.Success(mapOf(DeviceInfo.COMBINED to StepCount(45))), stats.total<StepCount>(MetricType.STEP_COUNT, hour, true))
        // Fully qualified because Distance is not imported. Left walked 70+40+3 = 113 meters.
        val distance = (stats.total<com.galvemex.health.model.log.Distance>(MetricType.WALKING_DISTANCE, twoDays, false) as Result.Success).value
        assertEquals(113.0, distance.getValue(leftInfo).meters, 0.0)
    }

    @Test
    fun liveValuesAreReportedWithTheirChangesUntilObservingStops() {
        // Written before start, so the first read finds them. The test expects left's (10, 5, 0)
        // to be reported as 15 and right's as 7.
        SimulatedPair.left[DeviceObjectId.LIVE_STEP_COUNT] = LiveStepCount(10, 5, 0)
        SimulatedPair.right[DeviceObjectId.LIVE_STEP_COUNT] = LiveStepCount(7, 0, 0)
        val seen = LinkedBlockingQueue<Map<DeviceInfo, StepCount>>()
        // Made before start(), so it fails.
        val notRunning = service.liveValues.startObserving<StepCount>(HealthLiveDataRequest(MetricType.STEP_COUNT, false)) { seen.add(it) }
        assertTrue(notRunning is AsyncResult.Failure)
        start()
        val id = (service.liveValues.startObserving<StepCount>(HealthLiveDataRequest(MetricType.STEP_COUNT, false)) { seen.add(it) }
            as AsyncResult.Success).result
        // Waits for a report that carries both devices.
        until { seen.lastOrNull()?.size == 2 }
        assertEquals(mapOf(leftInfo to StepCount(15), rightInfo to StepCount(7)), seen.last())

        // Sends the value as an object message from the device, as a changed value would arrive,
        // instead of setting the stored object.
        fun Device.count(steps: Long) = write(listOf(ObjectMessage(ObjectId(DeviceObjectId.LIVE_STEP_COUNT.value), null,
            ObjectPayload(LiveStepCount(steps, 0, 0).serialize().toByteArray()))))
        SimulatedPair.left.count(25)
        until { seen.last()[leftInfo] == StepCount(25) }
        // After stopping, the 30 written below must not reach seen.
        service.liveValues.stopObserving(id)
        seen.clear()
        SimulatedPair.left.count(30)
        val combined = LinkedBlockingQueue<Map<DeviceInfo, StepCount>>()
        // A one-off combined read. Left is now 30 and right 7, and the larger value, 30, is
        // reported.
        assertEquals(AsyncResult.Success(Unit), service.liveValues.getValue<StepCount>(MetricType.STEP_COUNT, true, null) { combined.add(it) })
        assertEquals(mapOf(DeviceInfo.COMBINED to StepCount(30)), combined.poll(10, TimeUnit.SECONDS))
        assertTrue(seen.isEmpty())
        // Walking distance is not among the product's live objects.
        assertTrue(service.liveValues.startObserving<StepCount>(HealthLiveDataRequest(MetricType.WALKING_DISTANCE, false)) { } is AsyncResult.Failure)
    }

    @Test
    fun healthLogsAreWrittenReadDescribedAndDeleted() {
        val at = Instant.parse("2024-03-01T10:00:00Z")
        // An exact 15-minute entry that starts the given number of minutes after at.
        fun entry(minutes: Long, steps: Int) =
            HealthLogEntry(ReconstructedTime(at.plusSeconds(minutes * 60), at.plusSeconds(minutes * 60 + 900), ReconstructedTime.Accuracy.EXACT), StepCount(steps))
        val hour = DateInterval(Date.from(at), Date.from(at.plusSeconds(3600)))
        val log = HealthLog(leftInfo, listOf(entry(0, 30), entry(15, 20)))
        // Written with hour as its covered interval, which the metadata below reports.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.records.write(log, hour, MetricType.STEP_COUNT, it) })
        assertEquals(mapOf(leftInfo to listOf(30, 20), rightInfo to emptyList()), steps(hour))
        // A device outside the paired set is rejected.
        val unknown = await<AsyncResult<Unit, SMError>> { service.records.write(log.copy(device = DeviceInfo("other")), hour, MetricType.STEP_COUNT, it) }
        assertTrue((unknown as AsyncResult.Failure).error is SMError.InvalidArgument)

        // The query runs from an hour before at to half an hour after. The reported coverage is
        // the written hour clipped to the query: at to at+30 min, tagged APP.
        val metadata = await<HealthLogMetadata> { service.records.metadata(MetricType.STEP_COUNT, DateInterval(Date.from(at.minusSeconds(3600)), Date.from(at.plusSeconds(1800))), it) }
        assertEquals(mapOf(leftInfo to listOf(DateInterval(Date.from(at), Date.from(at.plusSeconds(1800))) to HealthLogSource.APP)), metadata.coveredIntervals)

        // Removes the first entry's 15 minutes. The second entry stays, and so does coverage from
        // at+15 min to the end of hour.
        val firstOnly = DeleteHealthLogOptions.InInterval(DateInterval(Date.from(at), Date.from(at.plusSeconds(900))))
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.records.delete(firstOnly, it) })
        assertEquals(listOf(20), steps(hour)[leftInfo])
        assertEquals(mapOf(leftInfo to listOf(DateInterval(Date.from(at.plusSeconds(900)), Date.from(at.plusSeconds(3600))) to HealthLogSource.APP)),
            await<HealthLogMetadata> { service.records.metadata(MetricType.STEP_COUNT, hour, it) }.coveredIntervals)
        // Clears all stored health data, so reads return empty lists and the metadata lists no
        // devices.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.deleteAllData(it) })
        assertEquals(emptyList<Int>(), steps(hour)[leftInfo])
        assertEquals(emptyMap<DeviceInfo, Any>(), await<HealthLogMetadata> { service.records.metadata(MetricType.STEP_COUNT, hour, it) }.coveredIntervals)
    }

    @Test
    fun disposingEndsTheComponentsWorkAndClosesTheDatabase() {
        // Gives the live observer a first value, so it is known to be running before dispose.
        SimulatedPair.left[DeviceObjectId.LIVE_STEP_COUNT] = LiveStepCount(1, 0, 0)
        start()
        val seen = LinkedBlockingQueue<Map<DeviceInfo, StepCount>>()
        service.liveValues.startObserving<StepCount>(HealthLiveDataRequest(MetricType.STEP_COUNT, false)) { seen.add(it) }
        until { seen.isNotEmpty() }
        // Fetches the database instance the service uses; dispose must close it.
        val database = HealthDatabaseHelper.getHealthDatabase(app, false)
        assertTrue(database.isOpen)

        service.dispose()
        assertFalse(database.isOpen)
        seen.clear()
        // A change sent after dispose. The 200 ms sleep and syncCond give it time to be delivered
        // if anything were still listening.
        SimulatedPair.left.write(listOf(ObjectMessage(ObjectId(DeviceObjectId.LIVE_STEP_COUNT.value), null,
            ObjectPayload(LiveStepCount(2, 0, 0).serialize().toByteArray()))))
        Thread.sleep(200)
        syncCond { }
        assertTrue(seen.isEmpty())
    }
}
