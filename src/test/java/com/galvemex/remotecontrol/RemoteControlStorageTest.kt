/*
 * Checks how the remote control treats data that earlier releases stored in its SharedPreferences.
 * Each test seeds preferences and starts a remote control over two fake hearing devices with
 * start. It then reads the preset kit through await, which runs every read on the handler thread
 * the remote control was given. The first test expects old keys to move under a prefix and an old
 * custom preset to survive and still act on the devices. The second expects stored custom presets
 * to be discarded for a CROS pair and for devices other than those the data was stored for.
 */
package com.galvemex.remotecontrol

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Base64
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.remotecontrol.interfacemodel.RemoteControl
import com.galvemex.remotecontrol.interfacemodel.common.SideRelated
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.rcdevice.RCDevice
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The migrations of the remote control's older stored data, and the state it drops. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galvemex.remotecontrol"])
class RemoteControlStorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("RemoteControlDataStore", Context.MODE_PRIVATE)
    /**
     * The remote control is handed this thread's handler, and await reads its state on the same
     * thread.
     */
    private val handler = Handler(HandlerThread("rc").apply { start() }.looper)

    /** A hearing device holding two fitted presets (1: purpose 1, 2: purpose 8) and a volume range of -5..5. */
    class Device(serial: String, side: Side, cros: CrosSide?) : RCDevice {
        // Objects keyed by numeric id; a read of anything not stored gives three zero bytes, and
        // writes replace the payload so a test can see what reached each side.
        val objects = mutableMapOf(DeviceObjectId.PROGRAM_INSTANCE_KEY_TABLE.value to byteArrayOf(1, 1, 2, 8),
            DeviceObjectId.ACTIVE_SITUATION.value to byteArrayOf(1), DeviceObjectId.VOLUME_RANGE.value to byteArrayOf(-5, 5, 0))
        override val deviceDescriptor = DeviceDescriptor(DeviceMainBrand.PHONAK, "HI-2.1", "HI-2.0", DevicePrivateLabel.NO,
            serial, null, null, 1, 0, side, cros?.let { CrosSideBox(it) })
        override fun isConnected(clientHandle: Int) = true
        override fun readObjects(requests: ArrayList<ReadObjectRequest>) =
            ReadObjectsResponse(requests.map { ObjectMessage(it.objectId, null, objects[it.objectId] ?: ByteArray(3)) }, null)
        override fun writeObjects(objectMessages: ArrayList<ObjectMessage>) =
            WriteObjectsResponse(null).also { objectMessages.forEach { objects[it.objectId] = it.serializedObjectPayload } }
        override fun registerObjectNotifierObserver(rcObserver: com.galvemex.remotecontrol.interfacemodel.common.RCObjectObserverAdapter, objectIds: ArrayList<Int>) {}
        override fun unregisterObjectNotifierObserver(rcObserver: com.galvemex.remotecontrol.interfacemodel.common.RCObjectObserverAdapter) {}
        // Every file read and the UAB write fail, so no fitting blob is available.
        override fun readFittingBlobHeader() = FileReadResult(ByteArray(0), CommunicationFailure.OPERATION_FAILED)
        override fun readFittingBlob() = readFittingBlobHeader()
        override fun readUabHeader() = readFittingBlobHeader()
        override fun readUab(size: Int) = readFittingBlobHeader()
        override fun writeUab(data: ByteArray, size: Int) = FileWriteResult(CommunicationFailure.OPERATION_FAILED)
    }

    /**
     * Asking for a fitting state fails the test; left is client handle 1 and right 2, and each
     * preset is named P plus the value passed in, giving P1 and P8 for the two fitted presets.
     */
    private fun start(left: Device, right: Device): RemoteControl =
        HardwareRemoteControlFactory().create({ _, _, _ -> }, { _, _, _, _, _ -> null }, { error("no fitting state") }, { handler }, context)
            .apply { initialize(SideRelated.Individual(left to 1, right to 2)) { "P$it" } }

    /** Waits until [read] gives a value on the handler's thread. */
    private fun <T> await(read: () -> T?): T {
        repeat(100) {
            // Each try posts read to the handler, waits up to 1 s for its answer and returns it
            // unless null; after 100 tries, with 20 ms sleeps between them, it fails.
            CompletableFuture<T?>().also { future -> handler.post { future.complete(read()) } }.get(1, TimeUnit.SECONDS)?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    private fun names(remoteControl: RemoteControl) = remoteControl.presetKit?.value?.presets?.map { it.name }

    /**
     * Values are stored Base64 without line breaks, and commit writes them synchronously before
     * the remote control starts.
     */
    private fun store(key: String, value: String) =
        preferences.edit().putString(key, Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)).commit()

    @Test
    fun customPresetsStoredInTheOlderFormAreMigrated() {
        // Keys without the RemoteControl- prefix; the serial L1 points at a further key that holds
        // left data.
        store("DomainRepository/LatestDomainState", """{"customPresets":[{"id":100,"name":"Old","baseId":2,"levels":{"VOLUME":{"LEFT":3}}}]}""")
        store("DomainRepository/L1", "Left legacy")
        store("DomainRepository/Left legacy", "left data")
        val left = Device("L1", Side.LEFT, null)
        val right = Device("R1", Side.RIGHT, null)
        val remoteControl = start(left, right)
        // The migrated custom preset follows the two fitted ones.
        await { names(remoteControl)?.takeIf { it == listOf("P1", "P8", "Old") } }
        // Every old key now carries the RemoteControl- prefix with none left under its old name,
        // and the paired sides and a migration marker are recorded.
        assertEquals(setOf("ConfiguredFor.Left", "ConfiguredFor.Right", "MIGRATED_REMOTE_CONTROL_VERSION", "RemoteControl-DomainRepository/L1",
            "RemoteControl-DomainRepository/Left legacy", "RemoteControl-DomainRepository/LatestDomainState"), preferences.all.keys)
        assertEquals("27.6.3", preferences.getString("MIGRATED_REMOTE_CONTROL_VERSION", null))

        // The custom preset takes its fitted preset and its levels to the devices.
        handler.post { remoteControl.presetKit!!.value.presets.last().activate(null) }
        await { remoteControl.presetKit?.value?.active?.name?.takeIf { it == "Old" } }
        // Object 72 gets the base preset's value 2 on both sides, while the level 3 stored for
        // LEFT reaches only the left device's object 175.
        assertEquals(listOf<Byte?>(2, 2, 3, null), listOf(left.objects[72]!![0], right.objects[72]!![0], left.objects[175]!![0], right.objects[175]?.get(0)))
    }

    @Test
    fun theStateOfACrosPairOrOfOtherDevicesIsDropped() {
        // A marker from an earlier migration and a left serial L1 are already stored, so the
        // prefixed data counts as migrated.
        preferences.edit().putString("MIGRATED_REMOTE_CONTROL_VERSION", "27.0.0").putString("ConfiguredFor.Left", "L1").commit()
        store("RemoteControl-DomainRepository/LatestDomainState", """{"customPresets":[{"id":100,"name":"Old","baseId":2,"levels":{}}]}""")
        // The same serials L1 and R1 as stored, but now paired as CROS transmitter and receiver.
        val cros = start(Device("L1", Side.LEFT, CrosSide.TX), Device("R1", Side.RIGHT, CrosSide.RX))
        assertEquals(listOf("P1", "P8"), await { names(cros) })
        // tearDown ends the first remote control before a second starts on the same preferences.
        cros.tearDown()

        store("RemoteControl-DomainRepository/LatestDomainState", """{"customPresets":[{"id":100,"name":"Old","baseId":2,"levels":{}}]}""")
        // Serials L2 and R2 differ from the stored L1.
        val other = start(Device("L2", Side.LEFT, null), Device("R2", Side.RIGHT, null))
        assertEquals(listOf("P1", "P8"), await { names(other) })
        // The dropped state is deleted from preferences, not only ignored.
        assertNull(preferences.getString("RemoteControl-DomainRepository/LatestDomainState", null))
    }
}
