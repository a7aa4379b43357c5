/*
 * Runs the device-data cache and analytics logging over the real health database under
 * Robolectric, with a fake device answering from TestSamAccess. readIntoCache reads three logs of
 * device SN-R2 through DeviceDataManager into the cache. The tests then read unprocessed data per
 * operation, mark it processed, or let DeviceAnalyticsLogger send it through the consent check to
 * a recording backend. The manager and the logger are both lazy, and all database work goes
 * through background. So everything that touches the database is built and run on the one worker
 * thread, where closeDatabase also disposes it after each test.
 */
package com.galvemex.health.cache

import com.galvemex.communicationtypes.generated.*
import com.galvemex.health.TestSamAccess
import com.galvemex.health.analytics.ConsentCheckedHealthAnalyticsLogger
import com.galvemex.health.analytics.HealthAnalyticsConsent
import com.galvemex.health.analytics.HealthAnalyticsConsentObserver
import com.galvemex.health.analytics.HealthAnalyticsConsentProvider
import com.galvemex.health.analytics.HealthAnalyticsLogger
import com.galvemex.health.cache.DeviceDataManager.OperationType
import com.galvemex.health.component.DeviceConnectionState
import com.galvemex.health.component.service.analyticslogging.DeviceAnalyticsLogger
import com.galvemex.health.component.service.sync.HealthError
import com.galvemex.health.component.service.sync.SeqNumbers
import com.galvemex.health.db.HealthDatabaseHelper
import com.galvemex.health.db.transaction.TransactionExecutorImpl
import com.galvemex.health.device.DeviceManager
import com.galvemex.health.device.HealthProfileService
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.device.model.Device
import com.galvemex.health.device.model.DeviceContext
import com.galvemex.health.device.model.DeviceDescriptor
import com.galvemex.health.device.samaccess.*
import com.galvemex.health.features.DefaultSupportedObjectsExtractor
import com.galvemex.health.features.DeviceObjectsHelper
import com.galvemex.health.features.SupportedFeatureGroup
import com.galvemex.health.features.SupportedFeaturesHandler
import com.galvemex.health.features.internal.HealthFeature
import com.galvemex.health.features.internal.HealthFeatureGroup
import com.galvemex.health.profile.HealthProfile
import com.galvemex.health.storage.DataStorageImpl
import android.os.Handler
import android.os.Looper
import kotlin.coroutines.EmptyCoroutineContext
import java.util.Date
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Over the real health database (DBUtils instrumented, so its loadLibrary does nothing); Room's work on a worker thread. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galvemex.health.db"])
class HealthCacheTest {
    private val device = object : Device {
        override val connectionState = MutableStateFlow(DeviceConnectionState.CONNECTED)
        override val descriptor = MutableStateFlow(DeviceDescriptor("SN-R2", DeviceDescriptor.Side.RIGHT, "P90", "1.2", false))
        override val context = MutableStateFlow(DeviceContext(UUID(0, 2)))
        // Tables start at 1 (charging), 4 (interval logging) and 9 (heart rate), the same ranges
        // readIntoCache requests.
        override val samAccess: SamAccess = TestSamAccess().apply {
            objects += mapOf(
                DeviceObjectId.BOOT_CYCLE_ID to BootCycleId(7), DeviceObjectId.TIME_SINCE_REBOOT to TimeInSeconds(3600),
                DeviceObjectId.BATTERY_CHARGING_STATE to ChargingStateBox(ChargingState.CHARGING),
                DeviceObjectId.PHONE_EAR_SIDE to PhoneEarSide(0), DeviceObjectId.FITTING_ID to FittingId(1_690_000_000, 2),
            )
            // Three charging periods of cycle 7 with times 100, 200 and 300 at sequence numbers 1
            // to 3.
            tables += mapOf(
                DeviceObjectId.CHARGING_PERIODS_TIME_TABLE to (1 to (1L..3L).map { ChargingPeriodsTime(7, 100 * it, 60, ChargingState.FULLY_CHARGED) }),
                DeviceObjectId.INTERVAL_LOGGING_TIME_TABLE to (4 to listOf(IntervalLoggingTime(7, 0, 15), IntervalLoggingTime(7, 15, 15))),
                DeviceObjectId.INTERVAL_LOGGING_STEP_COUNT_TABLE to (4 to listOf(IntervalLoggingStepCount(1, 2, 3), IntervalLoggingStepCount(4, 5, 6))),
                DeviceObjectId.HEART_RATE_MEASUREMENTS_TABLE to (9 to listOf(HeartRateMeasurementsTable(7, 120, 75, 8, 1))),
                DeviceObjectId.HEART_RATE_MEASUREMENTS_TEMPERATURE_TABLE to (9 to listOf(HeartRateMeasurementsTemperatureTable(340, 365))),
            )
        }
    }
    private val hcDevice = HCHealthDevice(device)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A single thread, so background blocks run one after another on the same thread and the lazy
     * members are created there.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /** Built on first use, which is on the worker thread. */
    private val deviceDataManager by lazy {
        // The first test opens the database again to count rows directly.
        val db = HealthDatabaseHelper.getHealthDatabase(app, false)
        // hcDevice is the only device the manager is given.
        DeviceDataManager(
            DataCacheImpl(DataCacheRequiredInterface(db), TransactionExecutorImpl(db)),
            DeviceManager(
                Handler(Looper.getMainLooper()), EmptyCoroutineContext, setOf(hcDevice),
                DataStorageImpl(app.getSharedPreferences("health", 0), db, TransactionExecutorImpl(db)),
                DeviceObjectsHelper(DefaultSupportedObjectsExtractor { _, _, _ -> null }),
            ),
            HealthProfileService { HealthProfile(Date(631_152_000_000), 61.5, 170.0, HealthProfile.Gender.OTHER) },
            SupportedFeaturesHandler { listOf() },
        )
    }

    /** Room refuses database work on the main thread. */
    private fun <T> background(block: suspend () -> T): T =
        try {
            // runBlocking drives the suspend block on the worker, and get waits for it, so the
            // caller receives the result synchronously.
            worker.submit(Callable { runBlocking { block() } }).get()
        } catch (e: ExecutionException) {
            // Rethrows what the block threw, so a failed assertion or a library exception reaches
            // the test unwrapped.
            throw e.cause!!
        }

    /** Reads the three charging periods, two intervals (time and step count) and a heart rate into the cache. */
    private fun readIntoCache() = background {
        // Builds a fetch group with an inclusive range, e.g. 1 to 3 for the three charging
        // entries.
        fun group(group: HealthFeatureGroup, oldest: Int, newest: Int, vararg features: HealthFeature) = FetchGroup(group, features.toList(), SeqNumbers(oldest, newest))
        // The fitting instant matches the fake's FittingId, and each range covers exactly the
        // entries the fake holds.
        deviceDataManager.readDeviceData("SN-R2", DeviceDataReadRequest(java.time.Instant.ofEpochSecond(1_690_000_000), 5, listOf(
            group(HealthFeatureGroup.CHARGING_PERIODS, 1, 3),
            group(HealthFeatureGroup.INTERVAL_LOGGING, 4, 5, HealthFeature.INTERVAL_LOGGING_STEP_COUNT),
            group(HealthFeatureGroup.HR_LOGGING, 9, 9, HealthFeature.TEMPERATURE_LOGGING),
        )))
    }

    @After
    fun closeDatabase() {
        // Disposed on the worker like all other database work, and only then is the thread shut
        // down.
        background { HealthDatabaseHelper.dispose() }
        worker.shutdown()
    }

    @Test
    fun aDataSetReadFromADeviceStaysInTheCacheUntilEachOperationHasProcessedIt() {
        val read = readIntoCache()
        assertEquals(listOf(1, 2, 3), read.chargingData.map { it.seqNumber })
        assertEquals(listOf(4, 5), read.intervalLoggingData.stepCount.map { it.seqNumber })
        assertEquals(listOf(365), read.heartRateLogsData.temperature.map { it.temperatureIte })

        background {
            with(deviceDataManager) {
                // Nothing is processed yet, so LOGGING gets back the whole set, equal to what was
                // read.
                assertEquals(listOf(read), readUnprocessedData("SN-R2", OperationType.LOGGING, 10))
                // At most two entries of each rolling log per read.
                val firstTwo = readUnprocessedData("SN-R2", OperationType.SYNC, 2)
                // The limit of 2 keeps charging entries 1 and 2; the interval log holds only two
                // entries, so it comes back whole.
                assertEquals(listOf(1, 2), firstTwo.single().chargingData.map { it.seqNumber })
                assertEquals(read.intervalLoggingData, firstTwo.single().intervalLoggingData)

                // LOGGING is done with the set, but the rows stay because SYNC still has to
                // process them.
                setDataAsProcessed("SN-R2", OperationType.LOGGING, listOf(read), false)
                assertEquals(listOf<Any>(), readUnprocessedData("SN-R2", OperationType.LOGGING, 10))
                setDataAsProcessed("SN-R2", OperationType.SYNC, firstTwo, true)
                // SYNC has processed charging 1 and 2 and every interval and heart-rate entry, so
                // only charging entry 3 is left for it.
                val rest = readUnprocessedData("SN-R2", OperationType.SYNC, 10).single()
                assertEquals(listOf(3), rest.chargingData.map { it.seqNumber })
                assertEquals(true, rest.intervalLoggingData.isEmpty && rest.heartRateLogsData.isEmpty)

                // Processed by both operations: the data set leaves the cache.
                setDataAsProcessed("SN-R2", OperationType.SYNC, listOf(rest), true)
                assertEquals(listOf<Any>(), readUnprocessedData("SN-R2", OperationType.SYNC, 10))
                // Counts rows in the charging cache table directly, showing they were deleted and
                // not merely marked.
                val rows = HealthDatabaseHelper.getHealthDatabase(app, false).openHelper.readableDatabase
                    .query("SELECT count(*) FROM cache_charging_periods").use { it.moveToFirst(); it.getInt(0) }
                assertEquals(0, rows)
            }
        }
    }

    /** The host's analytics backend: records each payload, or fails while [failing]. */
    private val backend = object : HealthAnalyticsLogger {
        val payloads = mutableListOf<String>()
        var failing = false
        override fun logPayload(payload: String) {
            // check throws IllegalStateException with this message, which the logger reports as
            // InternalFailure("backend down") in the last test.
            check(!failing) { "backend down" }
            payloads += payload
        }
    }
    /**
     * A live list: the provider below reads it on each access, so the tests change consent by
     * mutating it.
     */
    private val consents = mutableListOf(HealthAnalyticsConsent.MYPHONAK_HEALTH)
    private val analyticsLogger by lazy {
        DeviceAnalyticsLogger(deviceDataManager, ConsentCheckedHealthAnalyticsLogger(backend, object : HealthAnalyticsConsentProvider {
            // Observers are never notified; consent changes reach the logger through the consents
            // getter.
            override fun registerConsentObserver(observer: HealthAnalyticsConsentObserver) = Unit
            override fun unregisterConsentObserver(observer: HealthAnalyticsConsentObserver) = Unit
            override val consents get() = this@HealthCacheTest.consents
        }))
    }

    /** Each payload's schema id (its one non-null list) and the entries' sequence numbers. */
    private fun sent() = backend.payloads.map { payload ->
        val (schemaId, entries) = Json.parseToJsonElement(payload).jsonObject.entries.single { it.value !is JsonNull }
        // Keeps the schema path between the fixed prefix and suffix, with null for an entry
        // without SequenceNumber, such as user information; the clear below makes each call return
        // only payloads sent since the last one.
        schemaId.removePrefix("MobileSdk/").removeSuffix("/0.1.0") to
            entries.jsonArray.map { it.jsonObject["SequenceNumber"]?.jsonPrimitive?.content?.toInt() }
    }.also { backend.payloads.clear() }

    @Test
    fun unprocessedRowsGoToTheBackendAsDataLakePayloadsAndAreMarkedProcessed() {
        readIntoCache()
        // Null means no error; with 1 and 2 each payload holds one entry, and only charging
        // entries 1 and 2 go out, leaving 3 for the next run.
        background { assertEquals(null, analyticsLogger.executeDataLogging(hcDevice, 1, 2)) }
        // A UserInformation payload comes first, then the tables log by log.
        assertEquals(listOf(
            "UserInformation" to listOf(null),
            "Health/ChargingPeriodTimeTable" to listOf(1), "Health/ChargingPeriodTimeTable" to listOf(2),
            "Health/IntervalLoggingTimeTable" to listOf(4), "Health/IntervalLoggingTimeTable" to listOf(5),
            "Health/IntervalLoggingStepCountTable" to listOf(4), "Health/IntervalLoggingStepCountTable" to listOf(5),
            "Health/HeartRateMeasurementsTable" to listOf(9), "Health/HeartRateMeasurementsTemperatureTable" to listOf(9),
        ), sent())
        // The rest of the charging log on the next run, two to a payload; then nothing is left.
        background { assertEquals(null, analyticsLogger.executeDataLogging(hcDevice, 2, 2)) }
        // Only charging entry 3 was still unprocessed for LOGGING, so one payload follows the user
        // information.
        assertEquals(listOf("UserInformation" to listOf(null), "Health/ChargingPeriodTimeTable" to listOf(3)), sent())
        background { assertEquals(null, analyticsLogger.executeDataLogging(hcDevice, 2, 2)) }
        // With nothing unprocessed, not even a UserInformation payload is sent.
        assertEquals(listOf<Any>(), sent())
    }

    @Test
    fun withoutConsentOrWithAFailingBackendTheRowsStayUnprocessed() {
        readIntoCache()
        // Counts the charging rows still unprocessed for LOGGING.
        fun unprocessed() = background { deviceDataManager.readUnprocessedData("SN-R2", OperationType.LOGGING, 10).single().chargingData.size }
        consents.clear()
        // Without consent the run ends with LoggingDisabled and sends nothing.
        assertEquals(HealthError.AnalyticsLoggingFailure(HealthError.AnalyticsLoggingFailureReason.LoggingDisabled),
            background { analyticsLogger.executeDataLogging(hcDevice, 5, 5) })
        assertEquals(listOf<Any>(), sent())
        // All three charging rows stay unprocessed.
        assertEquals(3, unprocessed())

        consents += HealthAnalyticsConsent.MYPHONAK_HEALTH
        backend.failing = true
        // The backend's exception message becomes the InternalFailure text, and the rows again
        // stay unprocessed.
        assertEquals(HealthError.InternalFailure("backend down"), background { analyticsLogger.executeDataLogging(hcDevice, 5, 5) })
        assertEquals(3, unprocessed())
        // A 0 right after the device is rejected as InvalidArgument.
        assertEquals(true, background { analyticsLogger.executeDataLogging(hcDevice, 0, 5) } is HealthError.InvalidArgument)
    }
}
