/*
 * Tests the firmware-update library at unit scale. It covers the remote availability check against
 * a local mock HTTP server with its token retry, the local repository over embedded assets, and
 * the battery requirements. It also covers stored analytics update contexts and the payloads
 * logged from them, cancellation of a running update, and usage-logging handling around a failed
 * device read. The device fakes implement only a descriptor, connection state and context id, and
 * each test delegates to one and overrides just the calls its path reaches. New service or storage
 * instances over the same shared preferences simulate an app restart.
 */
package com.galvemex.firmwareupdate

import android.content.Context
import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.datalake.client.infrastructure.JsonBuilderConfig
import com.galvemex.datalake.client.models.SchemasMobileSdkFirmwareUpdateFirmwareUpdateProcess030 as Process
import com.galvemex.datalake.client.models.TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion
import com.galvemex.firmwareupdate.datalogging.AnalyticsLogger
import com.galvemex.firmwareupdate.datalogging.AnalyticsLoggerServiceImpl
import com.galvemex.firmwareupdate.datalogging.PhoneInfoProvider
import com.galvemex.firmwareupdate.firmwaredevice.ConnectionBootLevel
import com.galvemex.firmwareupdate.firmwaredevice.ConnectionState
import com.galvemex.firmwareupdate.firmwaredevice.Descriptor
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.firmwaredevice.PrivateLabel
import com.galvemex.firmwareupdate.model.DeviceCrosIdentification
import com.galvemex.firmwareupdate.model.DeviceUpdateState
import com.galvemex.firmwareupdate.model.HPReadCommandId
import com.galvemex.firmwareupdate.model.HPWriteCommandId
import com.galvemex.firmwareupdate.model.devicememory.MemoryBlob
import com.galvemex.firmwareupdate.model.devicememory.ReadMemoryRequest
import com.galvemex.communicationtypes.generated.SetUsageLoggingStateActionDeviceObject
import com.galvemex.communicationtypes.generated.UsageLoggingState
import com.galvemex.firmwareupdate.helpers.InfoAccessXmlParser
import com.galvemex.firmwareupdate.preparation.DeviceDataReader
import com.galvemex.firmwareupdate.preparation.model.FileSystemInfoExtract
import com.galvemex.firmwareupdate.preparation.parser.InfoDbParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import com.galvemex.firmwareupdate.connection.ConnectionFailureReason
import com.galvemex.firmwareupdate.datalogging.AnalyticsUpdateContextJsonConverterGsonImpl
import com.galvemex.firmwareupdate.datalogging.AnalyticsUpdateContextStorage
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsDeviceContext
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsPhoneContext
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsUpdateContext
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.extensions.getFirmwareProvider
import com.galvemex.firmwareupdate.firmwareproviders.FirmwareUpdateDeviceDetails
import com.galvemex.firmwareupdate.helpers.GsonProvider
import com.galvemex.firmwareupdate.helpers.ResponseResult
import com.galvemex.firmwareupdate.model.NetworkType
import com.galvemex.firmwareupdate.model.UpdateConfiguration
import com.galvemex.firmwareupdate.model.firmwareavailability.Availability
import com.galvemex.firmwareupdate.model.firmwareavailability.FirmwareUpdateAvailability
import com.galvemex.firmwareupdate.model.firmwareavailability.ReleaseSeverity
import com.galvemex.firmwareupdate.model.firmwareupdatedata.NewFirmwareUpdateData
import com.galvemex.firmwareupdate.network.ApiResponseResult
import com.galvemex.firmwareupdate.preparation.model.DeviceData
import com.galvemex.firmwareupdate.requirements.RequirementsValidator
import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo
import com.galvemex.firmwareupdate.requirements.model.Condition
import java.net.InetAddress
import java.net.URL
import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateBasicsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Collects messages from every log level into one list and drops the tags.
     */
    private val log = mutableListOf<String>()
    private val logService = object : LogService {
        override fun d(tag: String, message: String) { log += message }
        override fun e(tag: String, message: String) { log += message }
        override fun v(tag: String, message: String) { log += message }
    }

    /**
     * Fixes the numbers 20 and 30, language de and a network-type provider that always answers
     * Other, so payload fields can be checked against known values.
     */
    private fun config(repositoryType: UpdateConfiguration.RepositoryType, mobileBattery: Float = 80f) =
        UpdateConfiguration(repositoryType, 20f, 30f, "de", mobileBattery) { NetworkType.Other("test") }

    /**
     * The request path in the availability test shows that the third and fourth arguments are the
     * current and highest supported versions, 1.0 and 9.0.
     */
    private fun details(hiType: String) = FirmwareUpdateDeviceDetails("SN1", hiType, "1.0", "9.0", "de", "CH", "dist", "brand", "label")

    private val dataLakeJson = Json { JsonBuilderConfig(this) }

    /**
     * Throws a cast exception when the result is not a GenericError, which the calling assertions
     * rely on.
     */
    private fun code(result: ApiResponseResult<*>) = (result as ApiResponseResult.GenericError).code

    @Test
    fun availabilityFromTheBackend() = runBlocking {
        // Port 0 lets the server take any free port on the loopback address.
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        var token: ResponseResult<String, FirmwareUpdateError> = ResponseResult.Success("token-1")
        // The token provider is handed a callback and answers it with whatever token currently
        // holds, so reassigning token changes what the next lookup returns.
        val backend = UpdateConfiguration.BackendConfiguration(URL(server.url("/").toString()), "key-1", "agent/1") { it(token) }
        val provider = config(UpdateConfiguration.RepositoryType.Remote(backend)).getFirmwareProvider(logService)

        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("""{"availability":"Available","newProductId":"P90R-2.0","releaseSeverity":"High"}"""))
        // One call makes two requests: the first goes out without credentials and gets 401, then
        // the provider fetches the token and repeats the request.
        val offered = provider.checkNextFirmwareVersion(details("P90R"))
        assertEquals(ApiResponseResult.Success(FirmwareUpdateAvailability(Availability.AVAILABLE, "P90R-2.0", ReleaseSeverity.HIGH)), offered)
        val challenged = server.takeRequest()
        assertEquals("/firmware-update/availability?HiType=P90R&CurrentHiVersion=1.0&MaxSupportedHiVersion=9.0&LanguageCode=de" +
            "&CountryCode=CH&Distributor=dist&Brand=brand&PrivateLabel=label", challenged.path)
        assertNull(challenged.getHeader("Authorization"))
        val retried = server.takeRequest()
        // The retry carries the bearer token, the api key and the user agent from the backend
        // configuration.
        assertEquals(listOf("Bearer token-1", "key-1", "agent/1"), listOf("Authorization", "apikey", "User-Agent").map { retried.getHeader(it) })

        server.enqueue(MockResponse().setBody("""{"availability":"NotAvailable"}"""))
        assertEquals(Availability.NOT_AVAILABLE, ((provider.checkNextFirmwareVersion(details("P90R")) as ApiResponseResult.Success).value.availability))

        token = ResponseResult.Failure(FirmwareUpdateError.InvalidAuthToken())
        server.enqueue(MockResponse().setResponseCode(401))
        // Only one 401 is queued: with the token lookup failing, the provider returns that 401
        // with an InvalidAuthToken error and makes no further request.
        val refused = provider.checkNextFirmwareVersion(details("P90R")) as ApiResponseResult.GenericError
        assertEquals(401, refused.code)
        assertTrue(refused.error is FirmwareUpdateError.InvalidAuthToken)

        server.enqueue(MockResponse().setResponseCode(503))
        val failed = provider.checkNextFirmwareVersion(details("P90R")) as ApiResponseResult.GenericError
        assertEquals(503, failed.code)
        // A server error other than 401 comes back with its code and a Network error.
        assertTrue(failed.error is FirmwareUpdateError.Network)
        server.shutdown()
    }

    @Test
    fun requirementsRefuseALowBattery() {
        val hiLow = mapOf("L" to HiBatteryInfo.Rechargeable(50), "R" to HiBatteryInfo.Rechargeable(29))
        // The arguments are the device threshold, the phone threshold and the phone's battery; the
        // right device at 29 is below 30, so the failure names 30.
        val hiError = RequirementsValidator(30f, 20f, 80f).validate(hiLow) as ResponseResult.Failure
        assertEquals(30f, (hiError.error as FirmwareUpdateError.MinHiBatteryPercentageBelowThreshold).threshold)
        val phoneError = RequirementsValidator(30f, 20f, 19f).validate(mapOf("L" to HiBatteryInfo.Rechargeable(50))) as ResponseResult.Failure
        assertEquals(20f, (phoneError.error as FirmwareUpdateError.MinMobileBatteryPercentageBelowThreshold).threshold)
        val above = mapOf("L" to HiBatteryInfo.Rechargeable(30), "R" to HiBatteryInfo.NonRechargeable(HiBatteryInfo.State.NORMAL))
        // Values equal to a threshold pass (device at 30, phone at 20), and a non-rechargeable
        // device in NORMAL state raises no battery failure.
        assertEquals(ResponseResult.Success(Unit), RequirementsValidator(30f, 20f, 20f).validate(above))
    }

    @Test
    fun eachErrorTypeSurvivesStorageThroughItsAdapter() {
        val prefs = app.getSharedPreferences("firmware_update", Context.MODE_PRIVATE)
        // Each call makes a new storage over the same preferences, so a second instance reads only
        // what the first one persisted.
        fun storage() = AnalyticsUpdateContextStorage(prefs, AnalyticsUpdateContextJsonConverterGsonImpl(GsonProvider.provideGson()))
        val phone = AnalyticsPhoneContext("Pixel", "Google", "15", NetworkType.Wifi, 80f, "de")
        val errors = listOf(
            FirmwareUpdateError.InvalidAuthToken("S0"),
            FirmwareUpdateError.NoFirmwareLocally("none here", "S1"),
            FirmwareUpdateError.Network(Error("offline"), listOf("S2")),
            FirmwareUpdateError.ConnectionFailure(ConnectionFailureReason.PAIRING_LOST, "S3"),
            FirmwareUpdateError.DeviceConditionsUnsuitable(mapOf("S4" to Condition.HiBatteryLevel(HiBatteryInfo.Rechargeable(5)))),
            FirmwareUpdateError.DeviceBricked("bricked", "S5"),
            FirmwareUpdateError.MinHiBatteryPercentageBelowThreshold(30f),
            FirmwareUpdateError.MinMobileBatteryPercentageBelowThreshold(20f),
            FirmwareUpdateError.Generic("odd", "S8"),
        )
        // Even indexes become Failure contexts and odd ones Terminate, so both context kinds are
        // stored alongside the error kinds.
        val contexts = errors.mapIndexed { i, error ->
            val device = AnalyticsDeviceContext("S$i", UUID.randomUUID(), "CH", OffsetDateTime.parse("2026-12-14T10:15:30+01:00"), "1.0")
            // This is set after construction, so the round trip also covers this mutable battery
            // field.
            device.batteryInfo = HiBatteryInfo.NonRechargeable(HiBatteryInfo.State.LOW)
            if (i % 2 == 0) AnalyticsUpdateContext.Failure(device, phone, error) else AnalyticsUpdateContext.Terminate(device, phone, error)
        }
        storage().saveAnalyticsUpdateContexts(contexts)

        val restarted = storage()
        contexts.forEachIndexed { i, stored ->
            val read = restarted.getAnalyticsUpdateContext("S$i")!!
            assertEquals(stored.javaClass, read.javaClass)
            assertEquals(stored.deviceContext, read.deviceContext)
            assertEquals(stored.deviceContext.batteryInfo, read.deviceContext.batteryInfo)
            assertEquals(phone, read.phoneContext)
            // ConnectionFailure is written in the Generic layout and read back as Generic
            val expected = if (i == 3) FirmwareUpdateError.Generic::class.java else stored.error!!.javaClass
            assertEquals(expected, read.error!!.javaClass)
            // Messages and serial lists must survive for every kind, including the one whose class
            // changes.
            assertEquals(stored.error!!.message, read.error!!.message)
            assertEquals(stored.error!!.serialNumberList.toList(), read.error!!.serialNumberList.toList())
        }
        restarted.deleteAnalyticsUpdateContext("S0")
        // A new instance gets null, so the delete reached the preferences.
        assertNull(storage().getAnalyticsUpdateContext("S0"))
    }

    private class Device(override val descriptor: Descriptor) : FirmwareUpdateDevice {
        override val connectionState = MutableStateFlow(ConnectionState.CONNECTED)
        /**
         * Derived by name from the serial, so two fakes built for the same serial, as in the
         * restart test, have equal context ids.
         */
        override val contextId: UUID = UUID.nameUUIDFromBytes(descriptor.serialNumber.toByteArray())
        override suspend fun readHp(command: HPReadCommandId) = TODO()
        override suspend fun writeHp(command: HPWriteCommandId, data: UByteArray) = TODO()
        override suspend fun readFile(id: Int) = TODO()
        override suspend fun readMemory(requests: List<ReadMemoryRequest>) = TODO()
        override suspend fun writeMemory(requests: List<MemoryBlob>) = TODO()
        override suspend fun readSam(deviceObjectId: DeviceObjectId) = TODO()
        override suspend fun writeSam(deviceObjects: List<DeviceObject>) = TODO()
        override suspend fun requestConnection(connectionBootLevel: ConnectionBootLevel, isExclusive: Boolean) = TODO()
        override suspend fun releaseConnection() = TODO()
        override suspend fun reboot() = TODO()
    }

    /**
     * The product id is the device type joined to the version with a dash, the same form the
     * repository test uses for product ids.
     */
    private fun device(serial: String, firmware: String) = Device(object : Descriptor {
        override val deviceType = "P90R"
        override val distributor = "dist"
        override val mainBrandName = "brand"
        override val privateLabel = object : PrivateLabel {}
        override val productId = "P90R-$firmware"
        override val serialNumber = serial
        override val version = firmware
        override val crosIdentification = DeviceCrosIdentification.NO_CROS
        override val updateState = DeviceUpdateState.COMPLETE
    })

    @Test
    fun analyticsUpdateContextIsLoggedAndReportedAfterARestart() {
        val prefs = app.getSharedPreferences("firmware_update_analytics", Context.MODE_PRIVATE)
        val payloads = mutableListOf<Process>()
        val analyticsLogger = object : AnalyticsLogger {
            override fun logPayload(payload: String) {
                payloads += dataLakeJson.decodeFromString<TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion>(payload)
                    .mobileSdkFirmwareUpdateFirmwareUpdateProcess030!!.single()
            }
        }
        val phoneInfo = object : PhoneInfoProvider {
            override val model = "Pixel"
            override val manufacturer = "Google"
            override val osVersion = "15"
        }
        // Each call builds a new service over the same preferences, so using one service for the
        // update and new ones afterwards plays an app restart.
        fun service() = AnalyticsLoggerServiceImpl(config(UpdateConfiguration.RepositoryType.Local(app.assets), mobileBattery = 64f), analyticsLogger,
            logService, AnalyticsUpdateContextStorage(prefs, AnalyticsUpdateContextJsonConverterGsonImpl(GsonProvider.provideGson())), phoneInfo)

        service().run {
            // Only SN7 gets a country code, so SN8 is later reported with ZZ.
            setCountryCode("SN7", "CH")
            onUpdateStarted(setOf(device("SN7", "1.0"), device("SN8", "1.0")))
            handleBatteryInfo(mapOf("SN7" to HiBatteryInfo.Rechargeable(77)))
            // The error lists only SN7, so SN7 is logged as a Failure, while SN8, also in the
            // update, is logged as Terminated.
            handleUpdateResult(ResponseResult.Failure(FirmwareUpdateError.Network(Error("sn7 offline"), listOf("SN7"))))
        }
        assertEquals(listOf(Process.UpdateResult.Failure, Process.UpdateResult.Terminated), payloads.map { it.updateResult })
        with(payloads[0]) {
            // The phone battery 64 comes from the configuration and the device battery 77 from
            // handleBatteryInfo. The message is expected in masked form, not as passed in.
            assertEquals(listOf<Any?>("CH", "1.0", 77, Process.ErrorType.Network, "********* offline", "Google", Process.NetworkType.Other, 64f, "de"),
                listOf(fittingCountryCode, oldFirmwareVersion, hiBatteryLevel, errorType, errorMessage, phoneManufacturer, networkType, mobileBatteryPercentage, languageCode))
        }
        assertEquals("ZZ", payloads[1].fittingCountryCode)

        // after a restart the device reports the new firmware: the stored context is logged once as an outside update
        payloads.clear()
        service().logOutsideFirmwareUpdateIfNeeded(setOf(device("SN7", "2.0"), device("SN8", "1.0")))
        service().logOutsideFirmwareUpdateIfNeeded(setOf(device("SN7", "2.0")))
        // The second check again shows SN7 at 2.0, yet nothing more is logged, so the stored
        // context is used only once; SN8, still at 1.0, never produced an outside update.
        assertEquals(1, payloads.size)
        with(payloads.single()) {
            assertEquals(listOf<Any?>(Process.UpdateResult.Outside, "1.0", "2.0", 77, null), listOf(updateResult, oldFirmwareVersion, newFirmwareVersion, hiBatteryLevel, errorType))
            // The payload carries the context id of the device seen after the restart, which
            // matches because it comes from the serial.
            assertEquals(device("SN7", "2.0").contextId, contextId)
        }
    }

    @Test
    fun localRepositoryFindsAnEmbeddedImage() = runBlocking {
        // There are four version folders: 1.5 and 2.0 are complete, 2.1 has a malformed info.json,
        // and 9.5 names an image that is not there. The 2.0 image ends in a newline.
        val assets = embeddedResources(mapOf("P90R/1.5/info.json" to """{"image":"fw.b64"}""", "P90R/1.5/fw.b64" to "AAEC",
            "P90R/2.0/info.json" to """{"image":"fw.b64"}""", "P90R/2.0/fw.b64" to "AQID\n",
            "P90R/2.1/info.json" to "{", "P90R/9.5/info.json" to """{"image":"fw.b64"}"""))
        val provider = config(UpdateConfiguration.RepositoryType.Local(assets)).getFirmwareProvider(logService)

        val offered = (provider.checkNextFirmwareVersion(details("P90R")) as ApiResponseResult.Success).value
        // With current version 1.0 and highest supported 9.0, the 9.5 folder is passed over, and
        // 2.1, the highest left, is offered although its info.json does not parse.
        assertEquals("P90R-2.1", offered.newProductId)
        val deviceData = DeviceData(byteArrayOf(), emptyMap(), byteArrayOf(), emptyMap(), emptyMap(), null)
        fun trigger(productId: String) = runBlocking { provider.triggerNewFirmwareDownload(deviceData, "label", "brand", "P90R-1.0", productId) }
        val found = trigger("P90R-2.0") as ApiResponseResult.Success
        // The image text comes back with its trailing newline removed.
        assertEquals(NewFirmwareUpdateData("Success", "label", "P90R-2.0", "AQID"), found.value)
        // For a local repository, downloading returns the same result the trigger already
        // produced.
        assertEquals(found, provider.downloadFirmware(found.value))
        // Each failing id gets its own code: a device type with no folder, a missing version
        // folder, a malformed info.json, a missing image file, and an id without a version part.
        assertEquals(listOf(15, 16, 12, 13, 10), listOf("X1-1.0", "P90R-3.0", "P90R-2.1", "P90R-9.5", "P90R").map { code(trigger(it)) })
        // A device type absent from the assets fails the availability check with the same code as
        // an unknown type in a trigger.
        assertEquals(15, code(provider.checkNextFirmwareVersion(details("X1"))))
    }

    @Test
    fun aCancelledUpdateReleasesItsDevices() = runBlocking {
        var connected = false
        val reading = CompletableDeferred<Unit>()
        // Delegates to a plain fake and overrides only connect, release and readHp, recording
        // whether a connection is held.
        val device = object : FirmwareUpdateDevice by device("SN10", "1.0") {
            override suspend fun requestConnection(connectionBootLevel: ConnectionBootLevel, isExclusive: Boolean) =
                Result.success(Unit).also { connected = true }
            override suspend fun releaseConnection() = Result.success(Unit).also { connected = false }
            override suspend fun readHp(command: HPReadCommandId): Result<UByteArray> {
                reading.complete(Unit)
                // Signals that the update has reached a device read, then suspends until the scope
                // is cancelled.
                awaitCancellation()
            }
        }
        val job = Job()
        // The update runs in a scope owned by job, so cancelling job cancels the update itself.
        val component = FirmwareUpdateComponent.configure(setOf(device), config(UpdateConfiguration.RepositoryType.Local(app.assets)),
            app.getSharedPreferences("firmware_update_cancelled", Context.MODE_PRIVATE), object : InfoAccess {
                override fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?) = null
            }, logService, object : AnalyticsLogger {
                override fun logPayload(payload: String) {}
            }, CoroutineScope(job))
        component.update({}, {})
        // Cancelling only after the read has started ensures the connection was requested first,
        // so the final check really tests release on cancellation.
        reading.await()
        job.cancelAndJoin()
        // The component released the connection while being cancelled; otherwise connected would
        // still be true.
        assertFalse(connected)
    }

    @Test
    fun usageLoggingRunsAgainWhenItsReadFails() = runBlocking {
        val written = mutableListOf<DeviceObject>()
        val device = object : FirmwareUpdateDevice by device("SN9", "1.0") {
            override suspend fun readHp(command: HPReadCommandId) = Result.success(ubyteArrayOf(1u))
            override suspend fun readFile(id: Int) = Result.success(ubyteArrayOf(2u))
            // Returns zero-filled blobs of each requested length at the requested address, enough
            // for the reader to continue.
            override suspend fun readMemory(requests: List<ReadMemoryRequest>) = Result.success(requests.map { MemoryBlob(it.address, UByteArray(it.length.toInt())) })
            // Keeps every written device object so the order of usage-logging state writes can be
            // checked.
            override suspend fun writeSam(deviceObjects: List<DeviceObject>) = Result.success(Unit).also { written += deviceObjects }
            override suspend fun readSam(deviceObjectId: DeviceObjectId) = Result.failure<DeviceObject>(Exception("read failed"))
        }
        val infoAccess = object : InfoAccess {
            override fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?) =
                """<Objects><Object Name="SET_USAGE_LOGGING_STATE_ACTION"/><Object Name="USAGE_LOGGING_ACCLIMATIZATION_V2"/></Objects>"""
        }
        val read = DeviceDataReader().read(device, FileSystemInfoExtract(1, null, null, emptyList()), InfoDbParser(infoAccess, InfoAccessXmlParser()))
        assertEquals("read failed", read.exceptionOrNull()?.message)
        // Usage logging is suspended first and set running again even though the SAM read failed,
        // and that read's message is still returned.
        assertEquals(listOf(UsageLoggingState.SUSPENDED, UsageLoggingState.RUNNING),
            written.map { (it as SetUsageLoggingStateActionDeviceObject).content.usageLoggingState })
    }
}
