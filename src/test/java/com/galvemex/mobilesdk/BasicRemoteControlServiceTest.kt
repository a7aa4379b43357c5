/*
 * Tests the basic remote control service over the simulated device pair. Before each test both
 * devices are paired and written with program, volume, ambient-balance and noiser objects, and the
 * service is then built on the paired devices and started. Request callbacks are turned into
 * blocking waits of up to five seconds. Observable values are awaited until a check passes,
 * because updates arrive asynchronously. The tests check that each control writes the device
 * objects, refuses values outside the range both sides share, and keeps custom programs across a
 * service restart but not across an unpair.
 */
package com.galvemex.mobilesdk

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.mobilecore.ObjectId
import com.galvemex.mobilecore.ObjectMessage
import com.galvemex.mobilecore.ObjectPayload
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.Side
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.remotecontrol.BasicRemoteControlService
import com.galvemex.mobilesdk.services.remotecontrol.FittedProgramType
import com.galvemex.mobilesdk.services.remotecontrol.PredefinedCustomProgramLocalisation
import com.galvemex.mobilesdk.services.remotecontrol.Program
import com.galvemex.mobilesdk.services.remotecontrol.ProgramType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The basic remote control's jobs through the service GalvemexMobile.getBasicRemoteControlService
 * hands out, over the device core stand-in's pair.
 */
@RunWith(RobolectricTestRunner::class)
class BasicRemoteControlServiceTest : GalvemexMobileTestBase() {
    @Before
    fun pairAndFit() {
        // Pairs both simulated devices through the test base.
        pairBoth()
        // The fitting: programs 1 (Auto) and 2 (Music), volume -4..4 (right -3..5), ambient balance -5..5, noiser 0..10, no CROS.
        SimulatedPair.devices.forEach { device ->
            mapOf(
                DeviceObjectId.PROGRAM_INSTANCE_KEY_TABLE to byteArrayOf(1, 1, 2, 8), DeviceObjectId.ACTIVE_SITUATION to byteArrayOf(1),
                DeviceObjectId.VOLUME_RANGE to byteArrayOf(-4, 4, 0), DeviceObjectId.AMBIENT_BALANCE_RANGE to byteArrayOf(-5, 5, 0),
                DeviceObjectId.T_NOISER_VOLUME_RANGE to byteArrayOf(0, 10, 0)
            ).forEach { (id, bytes) -> device.objects[id.value] = bytes }
        }
        // Only the right side gets a different volume range, so the service must combine the two.
        SimulatedPair.right[DeviceObjectId.VOLUME_RANGE] = byteArrayOf(-3, 5, 0)
    }

    /**
     * Built on all currently paired devices; when a localisation is given, it names the predefined
     * programs.
     */
    private fun service(localisation: PredefinedCustomProgramLocalisation? = null) =
        sdk.getBasicRemoteControlService(sdk.getPairingService().pairedDevices.value, localisation)

    private fun request(call: ((AsyncResult<Unit, SMError>) -> Unit) -> Unit): AsyncResult<Unit, SMError> {
        val answers = LinkedBlockingQueue<AsyncResult<Unit, SMError>>()
        // The callback may run on another thread, and the queue hands its result back.
        call { answers.add(it) }
        // Waits five seconds; if no answer comes, poll gives null and the !! fails the test.
        return answers.poll(5, TimeUnit.SECONDS)!!
    }

    /**
     * Casts to Failure, so an unexpected success fails the test with a ClassCastException.
     */
    private fun failure(call: ((AsyncResult<Unit, SMError>) -> Unit) -> Unit) = ((request(call) as AsyncResult.Failure).error)

    /** Waits until the observable's value passes [check], and gives it. */
    private fun <T> await(observable: Observable<T>, check: (T) -> Boolean): T {
        // The observer is registered before the current value is queued, so no change between the
        // two is missed and values are checked in arrival order.
        val values = LinkedBlockingQueue<Any?>()
        val token = observable.register { values.add(it) }
        // syncCond comes from the test base; a current value that already passes returns at once.
        values.add(syncCond { observable.value })
        try {
            while (true) {
                @Suppress("UNCHECKED_CAST")
                val value = values.poll(5, TimeUnit.SECONDS) as T
                if (check(value)) return value
            }
        } finally {
            // The observer is unregistered whether a value passed or the wait failed.
            token.unregister()
        }
    }

    private fun started(service: BasicRemoteControlService) = service.apply {
        // start must succeed, and the test goes on only once every device state is RUNNING.
        assertEquals(AsyncResult.Success(Unit), request { start(it, null) })
        await(deviceStates) { states -> states.values.all { it == DeviceState.RUNNING } }
    }

    /**
     * First byte of each device's object, left then right, with null where the object was never
     * written.
     */
    private fun level(id: DeviceObjectId) = SimulatedPair.devices.map { it.objects[id.value]?.get(0)?.toInt() }

    @Test
    fun programsVolumeMuteBalanceTinnitusAndClarityReachTheDevices() {
        val service = started(service(PredefinedCustomProgramLocalisation { "${it.description} (local)" }))
        // Once running, the service knows both sides: -4 is the left's alone and is refused.
        val volume = service.vcVolume
        // The combined range is the overlap of the sides: left -4..4 and right -3..5 give max(-4,
        // -3)..min(4, 5), that is -3..4.
        assertEquals(-3..4, volume.range.value)
        // A null side means both sides; -4 is inside the left's range but outside the combined
        // one.
        assertTrue((failure { volume.set(null, -4, it) } as SMError.InvalidArgument).reason is InvalidArgumentReason.OutOfRange)
        val auto = Program(1, "Auto (local)", ProgramType.Fitted(FittedProgramType.AUTO))
        val music = Program(2, "Music (local)", ProgramType.Fitted(FittedProgramType.MUSIC))
        // The names come from the localisation given to the service.
        assertEquals(listOf(auto, music), service.programs.value)
        assertEquals(listOf(auto, music), service.programsOnToggle.value)
        assertEquals(auto, service.activeProgram.value)

        assertEquals(AsyncResult.Success(Unit), request { service.setActiveProgram(music, it) })
        await(service.activeProgram) { it == music }
        // Choosing Music writes id 2 into the active situation of both devices.
        assertEquals(listOf(2, 2), level(DeviceObjectId.ACTIVE_SITUATION))

        request { volume.set(Side.LEFT, 1, it) }
        // Setting one side leaves the other at 0.
        assertEquals(mapOf(Side.LEFT to 1, Side.RIGHT to 0), await(volume.levels) { it[Side.LEFT] == 1 })
        request { volume.set(null, -1, it) }
        await(volume.levels) { it == mapOf(Side.LEFT to -1, Side.RIGHT to -1) }
        assertEquals(listOf(-1, -1), level(DeviceObjectId.VOLUME))
        // 5 is within the right's own range but outside the combined -3..4, so it is refused and
        // both levels stay -1.
        val outOfRange = failure { volume.set(Side.RIGHT, 5, it) } as SMError.InvalidArgument
        assertTrue(outOfRange.reason is InvalidArgumentReason.OutOfRange)
        assertEquals(listOf(-1, -1), level(DeviceObjectId.VOLUME))

        // A change made on a device reaches the observers too.
        SimulatedPair.right.write(listOf(ObjectMessage(ObjectId(DeviceObjectId.VOLUME.value), null, ObjectPayload(byteArrayOf(2)))))
        // A write on the device itself is picked up and reported as a right level of 2.
        await(volume.levels) { it == mapOf(Side.LEFT to -1, Side.RIGHT to 2) }

        request { service.mute.set(true, it) }
        await(service.mute.muted) { it == true }
        // Muting writes 1 into the acoustic mute object of both devices.
        assertEquals(listOf(1, 1), level(DeviceObjectId.ACOUSTIC_MUTE))
        request { service.mute.set(false, it) }
        await(service.mute.muted) { it == false }

        request { service.ambientBalance.set(null, 3, it) }
        request { service.tinnitusNoiser.set(Side.LEFT, 7, it) }
        await(service.tinnitusNoiser.levels) { it[Side.LEFT] == 7 }
        assertEquals(mapOf(Side.LEFT to 3, Side.RIGHT to 3), service.ambientBalance.levels.value)
        // Balance went to both sides but the noiser only to the left, so the right's noiser object
        // stays unwritten.
        assertEquals(listOf(3, 3, 7, null), level(DeviceObjectId.AMBIENT_BALANCE) + level(DeviceObjectId.T_NOISER_VOLUME))
        // No CROS range was fitted, so CROS balance is unavailable and any set is refused.
        assertFalse(service.crosBalance.available.value)
        assertTrue(failure { service.crosBalance.set(null, 1, it) } is SMError.InvalidArgument)

        assertFalse(service.clarityControlFeature.available.value)
        // Clarity control is unavailable too, and the request is refused as made in an invalid
        // state.
        val clarity = failure { service.clarityControlFeature.set(music, 50.0, it) } as SMError.InvalidRequest
        assertTrue(clarity.reason is InvalidRequestReason.InvalidState)

        assertEquals(AsyncResult.Success(Unit), request { service.stop(it) })
        assertEquals(DeviceState.STOPPED, await(service.deviceStates) { states -> states.values.all { it == DeviceState.STOPPED } }.values.first())
        // After stop, control requests are refused as invalid requests.
        assertTrue(failure { volume.set(null, 0, it) } is SMError.InvalidRequest)
    }

    @Test
    fun customProgramsAreStoredAcrossARestartOfTheService() {
        val first = started(service())
        // The custom program added here becomes the active one.
        assertEquals(AsyncResult.Success(Unit), request { first.advancedRemoteControlService.addCustomProgram("Cafe", it) })
        val cafe = await(first.activeProgram) { it?.name == "Cafe" }!!
        assertEquals(ProgramType.Custom("Cafe"), cafe.type)
        assertEquals(AsyncResult.Success(Unit), request { first.rename(cafe, "Garden", it) })
        await(first.programs) { programs -> programs.any { it.name == "Garden" } }
        // The first program is a fitted one, and deleting it is refused.
        assertTrue(failure { first.delete(first.programs.value[0], it) } is SMError.InvalidRequest)
        request { first.stop(it) }
        // Disposed before a second service is built on the same devices.
        first.dispose()

        val second = started(service())
        // The custom program follows the two fitted ones and keeps its id, with its new name as
        // both its name and its custom type.
        val garden = await(second.programs) { it.size == 3 }.last()
        assertEquals(Program(cafe.id, "Garden", ProgramType.Custom("Garden")), garden)
        assertEquals(AsyncResult.Success(Unit), request { second.delete(garden, it) })
        await(second.programs) { it.size == 2 }

        // Unpairing a device clears the remote control's data: a custom program is gone once it is paired again.
        request { second.advancedRemoteControlService.addCustomProgram("Cafe", it) }
        await(second.programs) { it.size == 3 }
        second.dispose()
        val right = sdk.getPairingService().pairedDevices.value.first { it.side == Side.RIGHT }
        // The right device is unpaired, then paired again from a fresh discovery, where it is
        // index 1.
        assertEquals(AsyncResult.Success(Unit), request { sdk.getPairingService().unpair(right, it) })
        await<AsyncResult<PairedDevice, SMError>> { sdk.getPairingService().pair(discoverBoth()[1], it) }
        // Only the two fitted programs remain.
        assertEquals(2, started(service()).programs.value.size)
    }
}
