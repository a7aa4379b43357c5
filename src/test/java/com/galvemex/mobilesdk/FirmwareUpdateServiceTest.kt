/*
 * Tests the firmware update service over the simulated device pair, with the backend served by a
 * MockWebServer on 127.0.0.1. Every GET answers that version 2.2.0 is available, and every other
 * request returns a firmware image built in the test from three sections. Info items are served
 * only for product SIMHI. Each device's finished or failed update is logged as a FirmwareUpdate
 * event, and its payload is decoded into a queue so outcomes can be checked per device. The tests
 * cover availability, requirements and trial detection, a full update of both devices, a refusal
 * for low phone battery, an interrupted update and its resumed run, and a missing local image.
 */
package com.galvemex.mobilesdk

import android.content.Context
import android.os.Looper
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.datalake.client.infrastructure.JsonBuilderConfig
import com.galvemex.firmwareupdate.embeddedResources
import com.galvemex.datalake.client.models.SchemasMobileSdkFirmwareUpdateFirmwareUpdateProcess030 as Process
import com.galvemex.datalake.client.models.TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.DeviceUpdateState
import com.galvemex.mobilecore.FileName
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.internal.network.NetworkType
import com.galvemex.mobilesdk.requiredinterface.InfoRepository
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateCondition.HI_BATTERY_LEVEL
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateCondition.MOBILE_BATTERY_LEVEL
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateConditionState.FAILED
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateConditionState.PASSED
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateConfiguration
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateFailureReason
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateMetadata
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateReleaseSeverity
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateRepositoryType
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateService
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateStage
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateState
import com.galvemex.mobilesdk.services.firmwareupdate.UpdateProgress
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The firmware update's jobs through the service GalvemexMobile.getFirmwareUpdateService hands out,
 * over the device core stand-in's simulated pair, the backend on MockWebServer at 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateServiceTest : GalvemexMobileTestBase() {
    /**
     * Started in networkBaseUrl and shut down after each test.
     */
    private val server = MockWebServer()
    /**
     * Filled by logEvent and drained with a timeout, so events logged from other threads are still
     * seen.
     */
    private val payloads = LinkedBlockingQueue<Process>()
    /**
     * Set up by the datalake client's JsonBuilderConfig to decode the event payloads.
     */
    private val dataLakeJson = Json { JsonBuilderConfig(this) }
    /**
     * Info items by key; HiSupportedObjectsMobile becomes one Objects element with an Object entry
     * per name.
     */
    private val infoData = mapOf(
        "MaxSupportedHiVersion" to "9.0.0",
        "HiSupportedObjectsMobile" to listOf(
            "BATTERY_STATE_OF_CHARGE", "USAGE_LOGGING_TRIAL_BOOT_COUNT", "SET_USAGE_LOGGING_STATE_ACTION", "USAGE_LOGGING_ACCLIMATIZATION_V2"
        ).joinToString("", "<Objects>", "</Objects>") { """<Object Name="$it"/>""" },
        "FileSystemInfo" to """<Files><File Id="1" Type="FittingBlob"/><File Id="3" Type="SharedClientData"/></Files>""",
    )
    /**
     * Answers only for product SIMHI; any other product or an unknown key gives null.
     */
    override val infoRepository = object : InfoRepository {
        override fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?) =
            infoData[key]?.takeIf { productName == "SIMHI" }
    }
    private lateinit var devices: Set<PairedDevice>

    // The new firmware: its connectivity application, main application (headed by its product id) and high-level files.
    private fun section(kind: Int, address: UInt, data: ByteArray) =
        ByteBuffer.allocate(9 + data.size).order(ByteOrder.LITTLE_ENDIAN).put(kind.toByte()).putInt(address.toInt()).putInt(data.size).put(data).array()
    /**
     * The main application begins with its product id text, followed by 700 filler bytes cycling
     * from 0 to 249.
     */
    private val mainApp = "SIMHI-2.2.0".encodeToByteArray() + ByteArray(700) { (it % 250).toByte() }
    /**
     * Three sections: kinds 1 and 3 at fixed addresses, and kind 2 holding the main app at
     * Device.MAIN_APP_ADDRESS.
     */
    private val image = section(1, 0x00100000u, ByteArray(300) { 1 }) + section(2, Device.MAIN_APP_ADDRESS, mainApp) +
        section(3, 0x00400000u, ByteArray(100) { 3 })

    /**
     * Overrides the test base's backend address; it installs the dispatcher, then starts the
     * server.
     */
    override fun networkBaseUrl(): String {
        server.dispatcher = object : Dispatcher() {
            // Every GET is treated as the availability check; every other method gets the image,
            // Base64-encoded inside JSON.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.method == "GET") """{"availability":"Available","newProductId":"SIMHI-2.2.0","releaseSeverity":"High"}"""
                else """{"resultCode":"Success","privateLabel":"No","firmwareUpdateId":"fw-1","firmwareImage":"${Base64.getEncoder().encodeToString(image)}"}"""
            )
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The server's root URL, including the port it picked.
        return server.url("/").toString()
    }

    override fun logEvent(name: String, params: Map<String, String>) {
        // Only FirmwareUpdate events are kept; single fails the test if a payload holds more than
        // one process record.
        if (name == "FirmwareUpdate") payloads += dataLakeJson.decodeFromString<TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion>(params.getValue("payload"))
            .mobileSdkFirmwareUpdateFirmwareUpdateProcess030!!.single()
    }

    @Before
    fun pairAndCharge() {
        // Each service in these tests is built on this set of paired devices.
        devices = pairBoth().toSet()
        // Each device: charged to 80 %, fitted in Switzerland (shared client data schema 1.8).
        SimulatedPair.devices.forEach { device ->
            device.objects[DeviceObjectId.BATTERY_STATE_OF_CHARGE.value] = byteArrayOf(80)
            // The shared client data written here gives the fitting country CH that the query and
            // payloads carry.
            device.files[FileName.SharedClientData] = swissSharedClientData()
        }
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Battery thresholds of 20 and 30 percent, phone battery 90 by default, and a network that is
     * always Wi-Fi.
     */
    private fun service(phoneBattery: Float = 90f, repository: FirmwareUpdateRepositoryType = FirmwareUpdateRepositoryType.Remote) =
        sdk.getFirmwareUpdateService(devices, FirmwareUpdateConfiguration(repository, 20f, 30f, "de", phoneBattery) { NetworkType.Wifi })

    /**
     * Blocks until update's callback answers, with progress updates collected in order.
     */
    private fun update(service: FirmwareUpdateService, progress: MutableList<UpdateProgress> = mutableListOf()) =
        await<AsyncResult<Unit, SMError>> { service.update({ progress += it }, it) }

    /**
     * Takes both devices' process records and sorts them by result, so the order they were logged
     * in does not matter.
     */
    private fun outcomes() = List(2) { payloads.poll(5, TimeUnit.SECONDS)!! }.sortedBy { it.updateResult }.map { it.updateResult to it.errorType }

    /**
     * Read on each use, so they always follow the test base's current pair.
     */
    private val left get() = SimulatedPair.left
    private val right get() = SimulatedPair.right

    @Test
    fun availabilityRequirementsAndTrialDevicesOfThePair() {
        val service = service()
        val offered = AsyncResult.Success(FirmwareUpdateMetadata(true, "2.2.0", FirmwareUpdateReleaseSeverity.HIGH))
        val serials = listOf(left, right).map { it.descriptor.serialNumber }
        // Both serials get the same offer: available, version 2.2.0, severity HIGH.
        assertEquals(serials.associateWith { offered }, await { service.checkUpdateAvailability(it) })
        val query = server.takeRequest().requestUrl!!
        // The query carries the product, the current version, the info item's maximum version, the
        // fitting country and the configured language.
        assertEquals(listOf("SIMHI", "2.1.0", "9.0.0", "CH", "de"), listOf("HiType", "CurrentHiVersion", "MaxSupportedHiVersion", "CountryCode", "LanguageCode").map { query.queryParameter(it) })

        // At 29 % the left fails the device battery check; with thresholds 20 and 30, 29 can fail
        // only against 30, while the right's 80 passes.
        left.objects[DeviceObjectId.BATTERY_STATE_OF_CHARGE.value] = byteArrayOf(29)
        assertEquals(
            mapOf(serials[0] to AsyncResult.Success(mapOf(HI_BATTERY_LEVEL to FAILED, MOBILE_BATTERY_LEVEL to PASSED)),
                serials[1] to AsyncResult.Success(mapOf(HI_BATTERY_LEVEL to PASSED, MOBILE_BATTERY_LEVEL to PASSED))),
            await { service.checkRequirements(it) }
        )

        // With no trial boot count written, the pair is not in trial.
        assertEquals(AsyncResult.Success(false), await { service.checkIfDevicesAreTrialDevices(it) })
        // A trial boot count on the right alone makes the pair count as trial.
        right.objects[DeviceObjectId.USAGE_LOGGING_TRIAL_BOOT_COUNT.value] = byteArrayOf(3, 0)
        assertEquals(AsyncResult.Success(true), await { service.checkIfDevicesAreTrialDevices(it) })
    }

    @Test
    fun updateBothDevices() {
        val progress = mutableListOf<UpdateProgress>()
        assertEquals(AsyncResult.Success(Unit), update(service(), progress))

        listOf(left, right).forEach { device ->
            val serial = device.descriptor.serialNumber
            // This device's progress entries in order; they must pass through every stage exactly
            // once, in declaration order.
            val stages = progress.filter { it.lastChangedDevice == serial }.map { it.devicesStage.getValue(serial) }
            assertEquals(FirmwareUpdateStage.entries, stages)
            // Reads the main app back from simulated memory, byte by byte from its address.
            assertArrayEquals(mainApp, ByteArray(mainApp.size) { device.memory.getValue(Device.MAIN_APP_ADDRESS + it.toUInt()).toByte() })
            // The product id now matches the image's header, and the update state is Complete.
            assertEquals("SIMHI-2.2.0" to DeviceUpdateState.Complete, device.descriptor.productId to device.descriptor.updateState)
        }
        // Total progress ends at 1, within 1e-4.
        assertEquals(1f, progress.last().totalProgress, 1e-4f)

        val completed = List(2) { payloads.poll(5, TimeUnit.SECONDS)!! }
        completed.forEach {
            assertEquals(listOf<Any?>(Process.UpdateResult.Success, "2.1.0", "2.2.0", 80, "CH"),
                listOf(it.updateResult, it.oldFirmwareVersion, it.newFirmwareVersion, it.hiBatteryLevel, it.fittingCountryCode))
        }
        // Each record carries one device's context id, and both devices appear.
        assertEquals(devices.map { it.contextId.value }.toSet(), completed.map { it.contextId }.toSet())
    }

    @Test
    fun aLowPhoneBatteryRefusesAndADisconnectDuringTheTransferInterrupts() {
        val lowBattery = service(phoneBattery = 10f)
        val refused = update(lowBattery) as AsyncResult.Failure
        // Disposed after the refusal, before the next service is built on the same devices.
        lowBattery.dispose()
        val reason = (refused.error as SMError.FirmwareUpdateFailure).reason
        assertTrue(reason is FirmwareUpdateFailureReason.MinMobileBatteryPercentageBelowThreshold)
        // Nothing was written and no request was sent, so the battery check comes before any
        // download.
        assertTrue(left.memory.isEmpty() && right.memory.isEmpty())
        assertEquals(0, server.requestCount)
        // Both devices log a failure with the same reason.
        assertEquals(List(2) { Process.UpdateResult.Failure to Process.ErrorType.MinMobileBatteryPercentageBelowThreshold }, outcomes())

        // The left device takes the two update-state writes, then leaves range as the transfer begins.
        left.outOfRangeAfterMemoryWrites = 2
        val service = service()
        val failed = (update(service) as AsyncResult.Failure).error as SMError.FirmwareUpdateFailure
        // The failure's description names the connection failure.
        assertEquals("Connection failure: FAILED", failed.reason.description)
        assertEquals(
            listOf(Process.UpdateResult.Failure to Process.ErrorType.ConnectionFailure, Process.UpdateResult.Terminated to Process.ErrorType.ConnectionFailure),
            outcomes()
        )
        val leftSerial = left.descriptor.serialNumber
        // The left stopped at writing the connectivity app, and the right's memory was never
        // written.
        assertEquals(DeviceUpdateState.WriteConnectivityApp, left.descriptor.updateState)
        assertTrue(right.memory.isEmpty())
        val prefs = app.getSharedPreferences("firmware_update_shared_pref", Context.MODE_PRIVATE)
        // The interruption is stored per serial in the firmware update preferences.
        assertEquals("INTERRUPTED", prefs.getString("$leftSerial;update_state", null))
        var state: FirmwareUpdateState? = null
        // The in-memory state reaches INTERRUPTED through the main looper, so the loop idles it
        // and reads the state up to 50 times, 20 ms apart.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            state = syncCond { service.updateState.value[leftSerial] }
            if (state == FirmwareUpdateState.INTERRUPTED) return@repeat
            Thread.sleep(20)
        }
        assertEquals(FirmwareUpdateState.INTERRUPTED, state)
        // While the update is not idle, no other service takes its devices.
        val inUse = assertThrows(SMException::class.java) { sdk.getMonitoringService(devices) }.error as SMError.InvalidArgument
        assertTrue(inUse.reason is InvalidArgumentReason.DeviceInUse)

        // Back in range, the interrupted update is run again with the images kept from the first run.
        left.inRange = true
        // Request count so far, to count only what the resumed run asks for.
        val requests = server.requestCount
        assertEquals(AsyncResult.Success(Unit), update(service))
        assertEquals("only the availability is asked again", requests + 2, server.requestCount)
        // A successful run sets the stored state back to IDLE.
        assertEquals("IDLE", prefs.getString("$leftSerial;update_state", null))
        assertEquals("SIMHI-2.2.0", left.descriptor.productId)
    }

    @Test
    fun aMissingLocalImageFailsTheDeviceBeingUpdated() {
        // The app's embedded firmware offers 2.2.0, but the image its info names is not there.
        val assets = embeddedResources(mapOf("SIMHI/2.2.0/info.json" to """{"image":"fw.b64"}"""))
        val service = service(repository = FirmwareUpdateRepositoryType.Local(assets))
        val failed = (update(service) as AsyncResult.Failure).error as SMError.FirmwareUpdateFailure
        // The missing image is reported as NoFirmwareLocally.
        assertTrue(failed.reason is FirmwareUpdateFailureReason.NoFirmwareLocally)
        // The device being prepared fails; the other one is stopped with it.
        assertEquals(
            listOf(Process.UpdateResult.Failure to Process.ErrorType.NoFirmwareLocally, Process.UpdateResult.Terminated to Process.ErrorType.NoFirmwareLocally),
            outcomes()
        )
    }
}
