/*
 * Runs the monitoring bridge and its engine against an in-memory device whose answers are posted
 * to a dedicated handler thread. Every MonitoringDelegate callback is captured by a reflective
 * proxy into a queue as its method name and result map, so the tests check answers in order. The
 * device answers reads from per-serial object maps, records writes, and reports a disconnect for
 * any serial not in its reachable set. It checks reachability when the posted work runs, not when
 * the request is made. The tests cover reads and writes across a partly reachable pair, the step
 * timeout, implant measurement polling, and cancellation.
 */
package com.galvemex.monitoring

import android.os.Handler
import android.os.HandlerThread
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.monitoring.monitoringDevice.MonitoringDevice
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.schedule

/** The bridge and its engine over a device of the test's own: objects in memory, answers posted. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galvemex.monitoring"])
class MonitoringBridgeTest {
    /**
     * The bridge, the device's answers and the test's calls all run on this one looper, so they
     * happen in the order they were posted.
     */
    private val thread = HandlerThread("monitoring").apply { start() }
    private val handler = Handler(thread.looper)
    /**
     * Each entry is the delegate method that was called and its first argument. A non-map argument
     * is stored as an empty map.
     */
    private val answers = LinkedBlockingQueue<Pair<String, Map<String, Any?>>>()
    private val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MonitoringDelegate::class.java)) { _, method, args ->
        @Suppress("UNCHECKED_CAST")
        answers.put(method.name to (args[0] as? Map<String, Any?> ?: emptyMap()))
    } as MonitoringDelegate

    /**
     * Every operation is posted to the handler, so results always arrive asynchronously, as they
     * would from a real connection.
     */
    private inner class Device : MonitoringDevice {
        /**
         * The maps are keyed by serial and then by the object id's int value.
         */
        val objects = mutableMapOf("L" to mutableMapOf<Int, ByteArray>(), "R" to mutableMapOf())
        val reachable = mutableSetOf("L", "R")
        /**
         * When true, reads post nothing at all, so the engine has to rely on its own step timer.
         */
        var silent = false
        /**
         * Object ids in the order they were written, used to check that action objects were sent.
         */
        val written = mutableListOf<Int>()

        /**
         * Reachability is checked when the posted block runs. A serial removed from the set before
         * then answers onDeviceDisconnected with an "out of range" reason.
         */
        private fun on(serial: String, lost: (String, String) -> Unit, block: () -> Unit) = handler.post {
            if (serial in reachable) block() else lost(serial, "$serial out of range")
        }

        /**
         * The trailing let turns the Boolean returned by post into Unit, the return type of the
         * override.
         */
        override fun connectDevice(serialNumber: String, onDeviceConnected: (String) -> Unit, onDeviceDisconnected: (String, String) -> Unit) =
            on(serialNumber, onDeviceDisconnected) { onDeviceConnected(serialNumber) }.let { }

        override fun disconnectDevice(serialNumber: String, onDeviceDisconnected: (String, String) -> Unit) {}

        /**
         * Objects that were never set are left out of the result. A request with a context returns
         * 32-byte rows; for example, startOffset 1 and count 1 gives bytes 32 to 63.
         */
        override fun readObject(serialNumber: String, requests: MutableList<MOReadObjectRequest>, priority: MOObjectAccessPriority,
                                onDeviceDisconnected: (String, String) -> Unit, results: (ArrayList<MOObjectMessage>) -> Unit) {
            on(serialNumber, onDeviceDisconnected) {
                if (!silent) results(requests.mapNotNullTo(ArrayList()) { r ->
                    objects[serialNumber]!![r.objectId]?.let { bytes ->
                        val context = r.context
                        if (context == null) MOObjectMessage(r.objectId, null, bytes)
                        else MOObjectMessage(r.objectId, context, bytes.copyOfRange(context.startOffset * 32, (context.startOffset + context.count) * 32))
                    }
                })
            }
        }

        override fun writeObject(serialNumber: String, requests: MutableList<MOObjectMessage>,
                                 onDeviceDisconnected: (String, String) -> Unit, error: (Boolean) -> Unit) {
            on(serialNumber, onDeviceDisconnected) {
                // The payload is stored so that a later read returns it, and error(false) then
                // reports success.
                requests.forEach { objects[serialNumber]!![it.objectId] = it.serializedObjectPayload; written += it.objectId }
                error(false)
            }
        }

        override fun readSharedClientData(serialNumber: String, onDeviceDisconnected: (String, String) -> Unit, onFileDataRead: (ByteArray) -> Unit) {
            on(serialNumber, onDeviceDisconnected) { onFileDataRead(ByteArray(0)) }
        }
        override fun writeSharedClientData(serialNumber: String, fileContent: ByteArray, onDeviceDisconnected: (String, String) -> Unit,
                                           error: (Boolean) -> Unit) {}

        override fun startTimer(sequenceNumber: Int, onTimeElapsed: () -> Unit) {
            java.util.Timer().schedule(20) { handler.post(onTimeElapsed) } // Robolectric's clock stands still for postDelayed
        }

        /**
         * The write is posted so it lands in order with the engine's own reads on the monitoring
         * thread.
         */
        operator fun set(serial: String, id: DeviceObjectId, bytes: ByteArray) {
            handler.post { objects[serial]!![id.value] = bytes }
        }
    }

    private val device = Device()
    /**
     * The bridge gets the capturing delegate, the in-memory device, an empty MOInfoAccessPoint
     * subclass, and the shared handler.
     */
    private val bridge = MonitoringBridge(delegate, device, object : MOInfoAccessPoint() {}, handler)

    @After
    fun stop() {
        thread.quitSafely()
    }

    /**
     * Waits up to 10 seconds for the next delegate call and requires it to be the named method, so
     * unexpected or reordered answers fail the test.
     */
    private fun next(name: String): Map<String, Any?> {
        val (called, results) = answers.poll(10, TimeUnit.SECONDS) ?: error("no $name")
        assertEquals(name, called)
        return results
    }

    /**
     * Narrows the reachable serials and then adds both devices. Both must be added without error,
     * even one that is unreachable, so adding does not itself need a connection.
     */
    private fun added(reachable: Set<String>) {
        device.reachable.retainAll(reachable)
        handler.post { bridge.storeDevices(MODevice("L"), MODevice("R")) }
        val results = next("didAddDevice") + next("didAddDevice")
        assertEquals(setOf("L", "R"), results.filterValues { !(it as MODeviceResult).error }.keys)
    }

    /**
     * Bridge calls are posted so they run on the monitoring thread, like every device callback.
     */
    private fun <T> on(block: () -> T) = handler.post { block() }

    @Test
    fun readsAndWritesGoToTheDeviceObjectsAndADisconnectedSideAnswersItsError() {
        device["L", DeviceObjectId.BATTERY_STATE] = byteArrayOf(57)
        device["L", DeviceObjectId.BATTERY_REMAINING_USAGE_TIME] = byteArrayOf(0x2C, 0x01, 0, 0, 2)
        // Only L is reachable, so R answers every request below with its error.
        added(setOf("L"))

        on { bridge.readAvailableFeatures() }
        val features = next("didReadAvailableFeatures").mapValues { (it.value as MODeviceFeature).availableFeatures }
        // L lists exactly the two features whose objects were set above. R, being unreachable,
        // lists none.
        assertEquals(mapOf("L" to listOf(MOFeature.BATTERY_STATE, MOFeature.BATTERY_REMAINING_USAGE_TIME), "R" to emptyList()), features)
        on { bridge.readBatterystate() }
        val battery = next("didReadBatteryState").mapValues { it.value as MOBatterystate }
        assertEquals(57, battery["L"]!!.percentage)
        assertTrue(!battery["L"]!!.hasError && battery["R"]!!.hasError)
        on { bridge.readBatteryRemainingUsageTime() }
        val remaining = next("didReadBatteryRemainingUsageTime")["L"] as MODeviceBatteryRemainingUsageTime
        assertEquals(300, remaining.batteryRemainingUsageTime.remainingUsageTime)
        assertEquals(MORemainingUsageTimeQuality.HIGH_PRECISION_ESTIMATE, remaining.batteryRemainingUsageTime.quality)

        on { bridge.writeAutoonstate(true) }
        val written = next("didWriteAutoonState").mapValues { (it.value as MOAutoonstate).hasError }
        // The write to L succeeds. R is unreachable, so it reports an error.
        assertEquals(mapOf("L" to false, "R" to true), written)
        on { bridge.readAutoonstate() }
        // The value read back is the payload that writeObject stored.
        assertTrue((next("didReadAutoonState")["L"] as MOAutoonstate).autoOnState)

        // L goes out of range during a read and answers the device's reason; the next request
        // connects it again.
        device.reachable.clear()
        on { bridge.readWearingtime() }
        // With no serial reachable, both sides answer with an error.
        assertTrue(next("didReadWearingtime").values.all { (it as MOWearingtime).hasError })
        device.reachable += "L"
        on { bridge.readBatterystate() }
        assertEquals(57, (next("didReadBatteryState")["L"] as MOBatterystate).percentage)
    }

    @Test
    fun aStepWithoutAnswerFailsOnTheHostTimerAndTheNextOneRuns() {
        device["L", DeviceObjectId.BATTERY_STATE] = byteArrayOf(80)
        added(setOf("L", "R"))
        // From here on, reads get no answer at all, so only the engine's step timer can end the
        // read.
        device.silent = true
        val start = System.nanoTime()
        on { bridge.readBatterystate() }
        assertTrue(next("didReadBatteryState").values.all { (it as MOBatterystate).hasError })
        // The failure arrives no sooner than STEP_TIMEOUT_SECONDS after the request, so it came
        // from the timer and not from an answer.
        assertTrue(System.nanoTime() - start >= MonitoringEngine.STEP_TIMEOUT_SECONDS * 1e9)
        device.silent = false
        on { bridge.readBatterystate() }
        // The next read is answered normally, which shows the timed-out step did not block the
        // engine.
        assertEquals(80, (next("didReadBatteryState")["L"] as MOBatterystate).percentage)
    }

    @Test
    fun implantMeasurementPollsUntilDoneReadsTheRowsAndCanBeCanceled() {
        val info = DeviceObjectId.IMPLANT_MEASUREMENT_INFO
        // The first byte is the running state's ordinal. The second byte, 0, means no rows yet.
        device["L", info] = byteArrayOf(MOImplantMeasurementState.IMPEDANCE_MEASUREMENT_RUNNING.ordinal.toByte(), 0)
        // Even bytes hold i/2 and odd bytes are zero, so the little-endian pairs give 0 to 15 in
        // the first 32-byte row and 16 to 31 in the second.
        device["L", DeviceObjectId.IMPLANT_IMPEDANCE_MEASUREMENT_DATA] = ByteArray(64) { if (it % 2 == 0) (it / 2).toByte() else 0 }
        added(setOf("L", "R"))
        on { bridge.measureImplantImpedances(arrayListOf("L")) }
        // Gives the engine time to poll the info object while it still reads as running.
        Thread.sleep(200)
        // The done state with 2 rows makes the engine read both rows of measurement data.
        device["L", info] = byteArrayOf(MOImplantMeasurementState.IMPEDANCE_MEASUREMENT_DONE.ordinal.toByte(), 2)
        val measured = (next("didMeasureImplantImpedances")["L"] as MODeviceImplantImpedancesMeasurementResults).implantImpedancesMeasurementResults
        assertEquals(listOf((0..15).toList(), (16..31).toList()), measured.impedances)
        assertTrue(DeviceObjectId.START_IMPLANT_IMPEDANCE_MEASUREMENT_ACTION.value in device.written)

        device["L", info] = byteArrayOf(MOImplantMeasurementState.CONDITIONING_RUNNING.ordinal.toByte(), 0)
        // The conditioning run and the cancel are posted back to back, so the cancel runs before
        // conditioning can finish.
        on { bridge.runImplantConditioning(arrayListOf("L"), 500) }
        on { bridge.cancelImplantOperation() }
        // Both answers are collected into a map keyed by method name, because their order is not
        // fixed.
        val ended = mapOf(answers.poll(10, TimeUnit.SECONDS)!!, answers.poll(10, TimeUnit.SECONDS)!!)
        assertTrue((ended["didRunImplantConditioning"]!!["L"] as MODeviceImplantConditioningResults).wasCanceled)
        assertEquals(setOf(false), ended["didCancelImplantOperation"]!!.values.map { (it as MODeviceResult).error }.toSet())
        // The cancel wrote the stop action to the device.
        assertTrue(DeviceObjectId.STOP_IMPLANT_MEASUREMENT_ACTION.value in device.written)
    }
}
