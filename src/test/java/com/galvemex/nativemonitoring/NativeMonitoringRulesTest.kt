/*
 * Checks the monitoring component against in-memory fake devices. Each test builds FakeDevice
 * instances and hands them to a MonitoringComponent running on its own single-thread dispatcher.
 * It then drives one service through the device's mutable flows or direct calls. The component
 * reacts on that other thread, so state changes are awaited with until. What the component did is
 * judged from the fake's reads, writes and objects, from the analytics events it logged and from
 * what it left in the key-value storage. JUnit creates a fresh test instance per test method, so
 * events and storage start empty each time.
 */
package com.galvemex.nativemonitoring

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.deviceobject.ElementSelector
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.deserialize
import com.galvemex.communicationtypes.generated.serializedByteCount
import com.galvemex.nativemonitoring.common.InvalidArgumentReason
import com.galvemex.nativemonitoring.common.MonitoringError
import com.galvemex.nativemonitoring.device.DeviceConnectionState
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.MonitoringDeviceDescriptor
import com.galvemex.nativemonitoring.device.ObjectAccessPriority
import com.galvemex.nativemonitoring.device.fileaccess.FileName
import com.galvemex.nativemonitoring.device.samaccess.ObjectInformation
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.device.samaccess.SamWriteRequest
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.requiredinterface.AnalyticsLogger
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.requiredinterface.MonitoringKeyValueStorage
import com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction.DoubleTapAction
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

/** The native monitoring component's rules over devices of its own, held in memory. */
@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
class NativeMonitoringRulesTest {
    /**
     * A device whose connection state, context id and offered objects are flows the test can set,
     * and whose objects are held as raw serialized bytes per id; at first only the ids passed in
     * are offered.
     */
    private class FakeDevice(override val bluetoothName: String, vararg supported: DeviceObjectId) : MonitoringDevice {
        override val descriptor = object : MonitoringDeviceDescriptor { override val serialNumber = bluetoothName }
        override val connectionState = MutableStateFlow(DeviceConnectionState.DISCONNECTED)
        override val contextId = MutableStateFlow(UUID.randomUUID())
        override val supportedDeviceObjects = MutableStateFlow(supported.associateWith { ObjectInformation(it) })
        override val supportedDeviceFiles = MutableStateFlow(emptyList<FileName>())
        /**
         * Serialized bytes per object id; reads are answered from here and writes replace the
         * entry.
         */
        val objects = mutableMapOf<DeviceObjectId, ByteArray>()
        /**
         * Every single read request in order, including those inside a batch, so a test can check
         * the element selectors used.
         */
        val reads = mutableListOf<SamReadRequest>()
        /**
         * Ids of every written object in order, one entry per single write.
         */
        val writes = mutableListOf<DeviceObjectId>()

        override suspend fun read(samReadRequest: SamReadRequest, objectAccessPriority: ObjectAccessPriority): Result<DeviceObject> = runCatching {
            reads += samReadRequest
            val id = samReadRequest.deviceObjectId
            val size = id.serializedByteCount
            // With a selector, elements startIndex until startIndex + count are cut out of the
            // stored bytes, each serializedByteCount long; for 24-byte elements, selector (1, 1)
            // takes bytes 24 until 48. Here getValue throws if nothing is stored, and runCatching
            // turns that into a failure; without a selector an unstored object reads as zero bytes
            // of one element's size.
            val bytes = samReadRequest.elementSelector?.let { objects.getValue(id).copyOfRange(it.startIndex * size, (it.startIndex + it.count) * size) }
                ?: objects[id] ?: ByteArray(size)
            // deserialize takes boxed bytes, hence toTypedArray, and receives the same selector
            // along with them.
            id.deserialize(bytes.toTypedArray(), samReadRequest.elementSelector)
        }

        /**
         * A batch fails as a whole on its first failing request, because getOrThrow rethrows
         * inside runCatching.
         */
        override suspend fun read(samReadRequests: List<SamReadRequest>, objectAccessPriority: ObjectAccessPriority) =
            runCatching { samReadRequests.map { read(it, objectAccessPriority).getOrThrow() } }

        /**
         * Every write succeeds, stores the object's serialized bytes in place of any older ones
         * and is logged in writes.
         */
        override suspend fun write(samWriteRequest: SamWriteRequest): Result<Unit> {
            writes += samWriteRequest.deviceObject.id
            objects[samWriteRequest.deviceObject.id] = samWriteRequest.deviceObject.serialize().toByteArray()
            return Result.success(Unit)
        }

        override suspend fun write(samWriteRequests: List<SamWriteRequest>) = runCatching { samWriteRequests.forEach { write(it).getOrThrow() } }
        /**
         * Shared client data is refused in both directions with NotSupported.
         */
        override suspend fun readSharedClientData() = Result.failure<ByteArray>(MonitoringError.NotSupported())
        override suspend fun writeSharedClientData(data: ByteArray) = Result.failure<Unit>(MonitoringError.NotSupported())
        /**
         * No notifications are ever emitted, so the component can learn values only through read.
         */
        override suspend fun subscribe(deviceObjectIds: Set<DeviceObjectId>) = emptyFlow<List<DeviceObject>>()
    }

    private val logger = object : Logger {
        override fun debug(tag: String, message: String) = println("$tag $message")
    }
    /**
     * The component's work runs on this thread, apart from the test's runBlocking thread, which is
     * why results are polled.
     */
    private val dispatcher = newSingleThreadContext("monitoring")
    /**
     * Parameters of every analytics event in logging order; the event names are dropped.
     */
    private val events = mutableListOf<Map<String, String>>()
    /**
     * Map-backed storage, so a test can seed keys before the component starts and inspect them
     * after; putting null keeps the key mapped to null.
     */
    private val storage = object : MonitoringKeyValueStorage {
        val values = mutableMapOf<String, String?>()
        override fun getString(key: String) = values[key]
        override fun putString(key: String, value: String?) { values[key] = value }
    }

    /**
     * Builds a component over exactly the given devices, sharing this test's logger, storage,
     * event list and dispatcher.
     */
    private fun component(vararg devices: MonitoringDevice) = MonitoringComponent(devices.toSet(), logger, object : AnalyticsLogger {
        override fun logEvent(name: String, params: Map<String, String>) { events += params }
    }, storage, dispatcher)

    /**
     * Polls check every 10 ms and fails the test once 5 s pass without it holding.
     */
    private fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!check()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    @Test
    fun aFeatureIsAvailableOnlyOnAConnectedDeviceThatOffersItsObjectsAndTheValidatorSaysWhyNot() = runBlocking {
        // With no objects offered the feature is NOT_SUPPORTED, and an update fails with
        // NotSupported while the device is also still disconnected.
        val device = FakeDevice("A")
        val tapSensitivity = component(device).configurationService.tapSensitivity
        assertEquals(mapOf(device to FeatureState.NOT_SUPPORTED), tapSensitivity.featureState.value)
        assertTrue(tapSensitivity.update(device, com.galvemex.communicationtypes.generated.TapSensitivity.HIGH).exceptionOrNull() is MonitoringError.NotSupported)

        // Offering the object while disconnected moves the feature to NOT_AVAILABLE, and updates
        // now fail with NotConnected instead.
        device.supportedDeviceObjects.value = mapOf(DeviceObjectId.TAP_SENSITIVITY to ObjectInformation(DeviceObjectId.TAP_SENSITIVITY))
        until { tapSensitivity.featureState.value[device] == FeatureState.NOT_AVAILABLE }
        assertTrue(tapSensitivity.update(device, com.galvemex.communicationtypes.generated.TapSensitivity.HIGH).exceptionOrNull() is MonitoringError.NotConnected)

        device.connectionState.value = DeviceConnectionState.CONNECTED
        until { tapSensitivity.featureState.value[device] == FeatureState.AVAILABLE }
        assertTrue(tapSensitivity.update(device, com.galvemex.communicationtypes.generated.TapSensitivity.HIGH).isSuccess)
        // The written HIGH value is expected as 2 in the object's first byte.
        assertEquals(2, device.objects.getValue(DeviceObjectId.TAP_SENSITIVITY)[0].toInt())
        // Device B was never given to the component, so it is refused as an invalid argument even
        // though the feature is available on A.
        val error = tapSensitivity.update(FakeDevice("B"), com.galvemex.communicationtypes.generated.TapSensitivity.LOW).exceptionOrNull()
        assertTrue((error as MonitoringError.InvalidArgument).reason is InvalidArgumentReason.InvalidDevice)
    }

    @Test
    fun aCrosDeviceKeepsItsDoubleTapActionInTheCrosObjectAndTheOtherBitsStay() = runBlocking {
        // The stored bytes 0x11, 9 are what the component reads first and must show as
        // STREAMPAUSERESUME.
        val device = FakeDevice("C", DeviceObjectId.CROS_DOUBLE_TAP_CONFIGURATION).apply {
            connectionState.value = DeviceConnectionState.CONNECTED
            objects[DeviceObjectId.CROS_DOUBLE_TAP_CONFIGURATION] = byteArrayOf(0x11, 9)
        }
        val doubleTap = component(device).configurationService.doubleTapAction
        until { doubleTap.states.value[device] == DoubleTapAction.STREAMPAUSERESUME }
        assertTrue(doubleTap.update(device, DoubleTapAction.VOICEASSISTANT).isSuccess)
        // The first byte goes from 0x11 to 0x12 while the second stays 9, so the written object
        // keeps the rest of what was read.
        assertEquals(listOf(0x12, 9), device.objects.getValue(DeviceObjectId.CROS_DOUBLE_TAP_CONFIGURATION).map { it.toInt() })
        // The action goes only to the CROS object, never to the plain double-tap object as well.
        assertTrue(DeviceObjectId.DOUBLE_TAP_CONFIGURATION !in device.writes)
        until { doubleTap.states.value[device] == DoubleTapAction.VOICEASSISTANT }
    }

    @Test
    fun iBeaconIsDisabledOncePerBootCycle() = runBlocking {
        // Only the advertising-removal action and the boot cycle ID are offered.
        val device = FakeDevice("D", DeviceObjectId.REMOVE_BLE_ADVERTISING_CONTENT_UNTIL_NEXT_REBOOT_ACTION, DeviceObjectId.BOOT_CYCLE_ID)
            .apply { connectionState.value = DeviceConnectionState.CONNECTED }
        val iBeacon = component(device).configurationService.iBeacon
        until { iBeacon.featureState.value[device] == FeatureState.AVAILABLE }
        // Two disables within one boot cycle give a single write; with no stored boot cycle ID
        // both calls read the same zero bytes from the fake.
        repeat(2) { assertTrue(iBeacon.disableUntilNextReboot(device).isSuccess) }
        assertEquals(1, device.writes.size)
        // A different boot cycle ID acts as a reboot, after which the next disable is written
        // again.
        device.objects[DeviceObjectId.BOOT_CYCLE_ID] = byteArrayOf(1, 0, 0, 0)
        assertTrue(iBeacon.disableUntilNextReboot(device).isSuccess)
        assertEquals(2, device.writes.size)
    }

    @Test
    fun theAnalyticsReadOutReadsOneElementPerRequestAndAPendingResetIsDoneFirst() = runBlocking {
        val device = FakeDevice("E").apply {
            // The status object is read whole, with no selector; the 72-byte log is filled so that
            // each 24-byte block i holds byte i, e.g. byte 30 lies in block 1 and holds 1.
            objects[DeviceObjectId.EXCEPTION_LOG_STATUS] = byteArrayOf(0, 0, 0, 0, 3, 0, 0, 0, 24, 0)
            objects[DeviceObjectId.EXCEPTION_LOG] = ByteArray(72) { (it / 24).toByte() }
        }
        // A reset left pending in storage for serial E, which the readout must carry out before
        // reading.
        storage.values["nativemonitoring.analytics.deviceLogReadout.E"] = "resetPending"
        val analytics = component(device).analyticsService
        assertTrue(analytics.readOutDeviceLogs().isSuccess)
        // Two resets are expected: the pending one and one more during this readout.
        assertEquals(listOf(DeviceObjectId.RESET_ROLLING_LOGS, DeviceObjectId.RESET_ROLLING_LOGS), device.writes)
        // The status comes first without a selector, then the three log entries one element per
        // request.
        assertEquals(listOf(null, ElementSelector(0, 1), ElementSelector(1, 1), ElementSelector(2, 1)), device.reads.map { it.elementSelector })
        // One analytics event per entry, numbered from 0, whose entry text starts with the hex of
        // its fill byte.
        assertEquals(listOf("0", "1", "2"), events.map { it["seqNumber"] })
        assertEquals(listOf("00", "01", "02"), events.map { it.getValue("entry").take(2) })
        // The pending marker is cleared once the readout succeeds.
        assertEquals(null, storage.values["nativemonitoring.analytics.deviceLogReadout.E"])
    }
}
