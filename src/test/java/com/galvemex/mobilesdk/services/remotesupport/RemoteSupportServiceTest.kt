/*
 * Checks that a remote-support session sees the paired devices with their sides, serial numbers
 * and private labels. It then drives connect, send, reboot and disconnect on one handle and checks
 * the events the session listener receives, in order. All listener callbacks go into a single
 * queue, so the order is checked across every kind of event. A second test checks that request ids
 * are accepted only in UUID form.
 */
package com.galvemex.mobilesdk.services.remotesupport

import com.galvemex.mobilecore.DevicePrivateLabel
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.GalvemexMobileTestBase
import com.galvemex.mobilesdk.services.remotesupport.internal.validateAndURLEncode
import com.galvemex.remotesupport.common.dto.ConnectionStatus
import com.galvemex.remotesupport.common.dto.ConnectionStatus.State.CONNECTED
import com.galvemex.remotesupport.common.dto.ConnectionStatus.State.CONNECTING
import com.galvemex.remotesupport.common.dto.ConnectionStatus.State.DISCONNECTED
import com.galvemex.remotesupport.common.dto.ConnectionStatus.State.DISCONNECTING
import com.galvemex.remotesupport.common.dto.DeviceFittingSide
import com.galvemex.remotesupport.common.dto.DevicePrivateLabel as RemoteSupportPrivateLabel
import com.galvemex.remotesupport.model.factory.Factory
import com.galvemex.remotesupport.session.Session
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The remote-support service GalvemexMobile.getRemoteSupportService hands out, over the device
 * core stand-in's pair (paired through the SDK's pairing service) and a HandlerThread handler.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteSupportServiceTest : GalvemexMobileTestBase() {
    @Test
    fun sessionReachesThePairedDevices() {
        pairBoth()
        // Only the right device gets a private label, so the assertion below can tell the sides
        // apart by label.
        SimulatedPair.right.descriptor = SimulatedPair.right.descriptor.copy(privateLabel = DevicePrivateLabel.Amplifon)

        val service = sdk.getRemoteSupportService(RemoteSupportConfiguration())
        val sessionEvents = LinkedBlockingQueue<Any>()
        // Status changes are queued as handle-to-state pairs and data as a byte list, because
        // arrays do not compare by content. Reboots are queued as the serial number.
        Factory.session.start(object : Session.Listener {
            override fun didChangeConnectionStatus(status: ConnectionStatus) {
                sessionEvents.add(status.deviceHandle to status.state)
            }
            override fun didReceiveConnectionData(deviceHandle: Int, data: ByteArray) {
                sessionEvents.add(deviceHandle to data.toList())
            }
            override fun didReboot(serialNumber: String) {
                sessionEvents.add(serialNumber)
            }
        })
        // Sorting by side makes the destructuring give left then right, whatever order the session
        // lists them in.
        val (left, right) = Factory.session.pairedDevices.sortedBy { it.side }
        assertEquals(DeviceFittingSide.LEFT to DeviceFittingSide.RIGHT, left.side to right.side)
        assertEquals(SimulatedPair.left.descriptor.serialNumber, left.serialNumber)
        assertEquals(RemoteSupportPrivateLabel.AMPLIFON.value to RemoteSupportPrivateLabel.NO.value, right.privateLabel to left.privateLabel)

        // Each expected event must be the next one in the queue within 5 seconds. A timeout polls
        // null and fails the comparison.
        fun expect(vararg expected: Any) = expected.forEach { assertEquals(it, sessionEvents.poll(5, SECONDS)) }
        Factory.session.connect(7, left)
        expect(7 to CONNECTING, 7 to CONNECTED)
        // The three bytes come back as connection data on handle 7.
        Factory.session.send(7, byteArrayOf(1, 2, 3))
        expect(7 to listOf<Byte>(1, 2, 3))
        // A reboot ends the connection from the device's side: no disconnecting step.
        Factory.session.reboot(7)
        expect(7 to DISCONNECTED)
        Factory.session.connect(7, left)
        expect(7 to CONNECTING, 7 to CONNECTED)
        Factory.session.disconnect(7)
        expect(7 to DISCONNECTING, 7 to DISCONNECTED)
        // Disposing the service reboots the devices the session used and tells the session.
        service.dispose()
        // Only the left device was connected through the session, so only its serial number is
        // reported as rebooted.
        expect(left.serialNumber)
    }

    @Test
    fun validateAndURLEncodeTakesOnlyAUuid() {
        // The mixed-case UUID is accepted and returned unchanged.
        val rid = "123e4567-e89b-12d3-A456-426614174000"
        assertEquals(rid, validateAndURLEncode(rid))
        // The rejected inputs are empty, not a UUID, a UUID with extra query text, a UUID without
        // hyphens, and a UUID containing a non-hex character.
        listOf("", "not-a-uuid", "$rid&x=1", rid.replace("-", ""), rid.replace('A', 'g')).forEach {
            assertThrows(IllegalArgumentException::class.java) { validateAndURLEncode(it) }
        }
    }
}
