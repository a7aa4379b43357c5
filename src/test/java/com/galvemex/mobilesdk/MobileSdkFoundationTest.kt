/*
 * Tests the layer under the services. It covers discovery and pairing through the SDK, a paired
 * device's context record and its JSON payload, Observable delivery on the handler thread, the
 * device combination validator, and ConnectionService's connection states. storage() reads the
 * package's preferences file through a fresh PairedDeviceStorage, so a test can check what pairing
 * persisted. The simulated pair's pairable flag, descriptor, connection failure and
 * dropConnections are switched mid-test to make the SDK meet refusals, changed group ids and
 * dropped links.
 */
package com.galvemex.mobilesdk

import android.content.Context
import com.galvemex.mobilecore.ConnectionFailureReason as MCConnectionFailureReason
import com.galvemex.mobilecore.MobileCoreController
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.common.ConnectionFailureReason
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.InvalidDeviceSetReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.Side
import com.galvemex.mobilesdk.common.internal.DeviceCombinationValidatorImpl
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.ConnectionService
import com.galvemex.mobilesdk.services.common.internal.ConnectionUsage
import com.galvemex.mobilesdk.services.common.internal.DeviceConnectionState
import com.galvemex.mobilesdk.services.common.internal.ServiceConnectionState
import com.galvemex.mobilesdk.services.common.internal.hearingdevicecontext.hearingDeviceContext
import com.galvemex.mobilesdk.services.common.internal.hearingdevicecontext.toPayload
import com.galvemex.mobilesdk.services.common.internal.MCPairedDeviceSerializer
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.discovery.DiscoveredDevice
import com.galvemex.mobilesdk.services.pairing.PairingFailureReason
import com.galvemex.mobilesdk.services.pairing.PairingService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The foundation's jobs through the discovery and pairing services GalvemexMobile hands out, over
 * the device core stand-in's simulated pair and a HandlerThread handler, and the rules under them.
 */
@RunWith(RobolectricTestRunner::class)
class MobileSdkFoundationTest : GalvemexMobileTestBase() {
    /**
     * Each call builds a new storage, so it reflects what is saved in preferences rather than what
     * the SDK holds in memory.
     */
    private fun storage() = PairedDeviceStorage(
        app.getSharedPreferences("com.galvemex.mobilesdk", Context.MODE_PRIVATE),
        MCPairedDeviceSerializer(MobileCoreController.sharedInstance.deviceSerializer, logger, handler), logger, handler
    )

    @Test
    fun discoveryFindsThePairOnceEachAndStops() {
        val discovery = sdk.getDiscoveryService()
        val found = LinkedBlockingQueue<DiscoveredDevice>()
        discovery.start { found.add(it) }
        // Each report must arrive within five seconds. Sorting by side gives left first.
        val (left, right) = List(2) { found.poll(5, TimeUnit.SECONDS)!! }.sortedBy { it.side }
        // After both devices are found, a further 300 ms without a report shows neither was
        // reported twice.
        assertNull("each device is reported once", found.poll(300, TimeUnit.MILLISECONDS))
        discovery.stop()
        assertEquals(listOf(Side.LEFT, Side.RIGHT), listOf(left.side, right.side))
        assertEquals(SimulatedPair.left.descriptor.serialNumber, left.serialNumber)
        assertEquals(SimulatedPair.right.descriptor.serialNumber, right.serialNumber)
        assertEquals("SIMHI", left.productId.hardwareType)
        assertEquals("2.1.0", right.productId.firmwareVersion.toString())
        assertEquals(left.binauralGroupId, right.binauralGroupId)
        // Read on the handler thread. Stopping the service must also stop discovery in the device
        // core.
        assertFalse(syncCond { MobileCoreController.sharedInstance.deviceDiscoveryService.isDiscovering })
    }

    @Test
    fun pairingRefusesPairsAndUnpairs() {
        val pairing = sdk.getPairingService()
        // The right is made unpairable before discovery, and discoverBoth()[1] is the right
        // because the list is sorted.
        SimulatedPair.right.pairable = false
        val refused = await<AsyncResult<PairedDevice, SMError>> { pairing.pair(discoverBoth()[1], it) }
        assertEquals(PairingFailureReason.REMOTE_NOT_PAIRABLE, ((refused as AsyncResult.Failure).error as SMError.PairingFailure).reason)
        // Restored so that pairBoth can pair both devices.
        SimulatedPair.right.pairable = true

        val (left, right) = pairBoth()
        assertEquals(setOf(left, right), pairing.pairedDevices.value)
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { pairing.unpair(right, it) })
        assertEquals(setOf(left), pairing.pairedDevices.value)
        // The removal is persisted, not just held in memory.
        assertEquals(setOf(left), storage().pairedDevices.value)
        // Unpairing reaches the device itself as well.
        assertFalse(SimulatedPair.right.isPaired)
    }

    @Test
    fun hearingDeviceContextOfAPairedDeviceAndItsPayload() {
        val (left, _) = pairBoth()
        val record = left.hearingDeviceContext()
        assertEquals(
            listOf(left.contextId.value, left.serialNumber, left.binauralGroupId!!.toLong(), "SIMHI", "2.1.0"),
            listOf(record.contextId, record.serial, record.binauralGroupId, record.hardwareType, record.firmwareVersion)
        )
        val payload = Json.parseToJsonElement(record.toPayload()).jsonObject
        assertEquals(setOf("MobileSdk/HearingDeviceContext/0.1.1"), payload.keys)
        // The payload holds one versioned key whose array has exactly one entry, and single()
        // fails otherwise.
        val entry = payload.getValue("MobileSdk/HearingDeviceContext/0.1.1").jsonArray.single().jsonObject
        val names = listOf("ContextId", "Side", "HearingSystemType", "DeviceFittingType", "HiDistributor", "HiPrivateLabel")
        assertEquals(
            listOf(left.contextId.value.toString(), "Left", "Binaural", "Customer", "Phonak", "No"),
            names.map { entry.getValue(it).jsonPrimitive.content }
        )
    }

    @Test
    fun observableSyncCondAndDeviceCombinationRules() {
        val observable = Observable(0, handler, logger)
        val seen = LinkedBlockingQueue<Pair<Int, Thread>>()
        val token = observable.register { seen.add(it to Thread.currentThread()) }
        observable.value = 1
        // The listener gets the new value on the SDK thread, not on the thread that set it.
        assertEquals(1 to thread, seen.poll(5, TimeUnit.SECONDS))
        token.unregister()
        observable.value = 2
        // Getting onto the handler thread means waiting behind anything queued earlier. The short
        // poll then confirms that nothing arrived after unregister.
        assertEquals(thread, syncCond { Thread.currentThread() })
        assertNull(seen.poll(100, TimeUnit.MILLISECONDS))

        val (left, right) = pairBoth()
        val storage = storage()
        val validator = DeviceCombinationValidatorImpl(logger, storage)
        // A genuinely paired pair passes without throwing.
        validator.validate<PairingService>(setOf(left, right), "test")
        // Only the simulated right device's group id changes. The set passed to the validator is
        // the same as before.
        SimulatedPair.right.descriptor = SimulatedPair.right.descriptor.copy(binauralGroupId = byteArrayOf(1))
        val error = try {
            validator.validate<PairingService>(setOf(left, right), "test")
            // Yields null when no error is thrown, so the cast below fails the test.
            null
        } catch (e: SMException) {
            e.error
        }
        // The reason is nested two levels deep: InvalidArgument, then InvalidDeviceSet, then the
        // set reason.
        val reason = ((error as SMError.InvalidArgument).reason as InvalidArgumentReason.InvalidDeviceSet).reason
        assertTrue(reason is InvalidDeviceSetReason.DifferentBinauralGroupId)
    }

    @Test
    fun connectionServiceConnectsTheSetAndFollowsDrops() {
        val (left, right) = pairBoth()
        val storage = storage()
        val connections = ConnectionService(setOf(left, right), logger, handler, ConnectionUsage.Standard, storage)
        val states = LinkedBlockingQueue<ServiceConnectionState>()
        val errors = LinkedBlockingQueue<SMError>()
        // Registered before start, so every state produced from the start onward is queued.
        connections.state.register { states.add(it) }
        // await waits for start's completion. Later errors go to the second callback instead.
        await<AsyncResult<Unit, SMError>> { connections.start(it) { error -> errors.add(error) } }
        // Skips states of other types until one of the wanted type arrives. Each poll waits five
        // seconds, and the !! fails on timeout.
        fun awaitState(type: Class<out ServiceConnectionState>): ServiceConnectionState {
            while (true) states.poll(5, TimeUnit.SECONDS)!!.let { if (type.isInstance(it)) return it }
        }
        awaitState(ServiceConnectionState.Connected::class.java)

        SimulatedPair.right.dropConnections()
        // Dropping only the right's link leaves a partial connection, whose map records why the
        // right went down.
        val partly = awaitState(ServiceConnectionState.PartiallyConnected::class.java)
        assertEquals(DeviceConnectionState.Disconnected(DeviceConnectionState.DisconnectReason.REMOTE_TERMINATED), partly.connectionsStates[right])

        // After stop the service must reach Disconnected before it is started again.
        connections.stop()
        awaitState(ServiceConnectionState.Disconnected::class.java)
        SimulatedPair.left.connectionFailure = MCConnectionFailureReason.BluetoothAdapterTurnedOff
        // The left is set to fail first, and the start is made with a null completion, so the
        // failure is seen only through the error callback.
        connections.start(null) { errors.add(it) }
        val failure = errors.poll(5, TimeUnit.SECONDS) as SMError.ConnectionFailure
        assertEquals(left, failure.device)
        // The device core's reason is carried over into the SDK's own reason of the same name,
        // naming the device that failed.
        assertTrue(failure.reason is ConnectionFailureReason.BluetoothAdapterTurnedOff)
    }
}
