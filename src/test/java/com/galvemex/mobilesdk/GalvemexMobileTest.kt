/*
 * Exercises the SDK singleton's lifecycle and its service getters on top of the base class, which
 * configures the SDK before each test and disposes it afterwards. The first test goes through
 * configure, getShared, dispose and configure again. It checks that each getter hands back an
 * equal service for the same devices even after the caller's set was emptied, and that dispose
 * closes every service. The second test checks that a device held by a live service is refused to
 * another service and cannot be unpaired until that service is disposed. The third checks that a
 * getter called on the SDK's own handler thread comes back.
 */
package com.galvemex.mobilesdk

import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.internal.network.NetworkType
import com.galvemex.mobilesdk.requiredinterface.Consent
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceContextIdLogger
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateConfiguration
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateRepositoryType
import com.galvemex.mobilesdk.services.remotesupport.RemoteSupportConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The SDK's lifecycle and the rules by which its getters share devices between services. */
@RunWith(RobolectricTestRunner::class)
class GalvemexMobileTest : GalvemexMobileTestBase() {
    /**
     * Returns the SMError carried by the SMException that call throws. A call that returns
     * normally raises an AssertionError, which the catch does not take, so the test fails.
     */
    private fun error(call: () -> Any): SMError = try {
        call()
        throw AssertionError("no SMException")
    } catch (e: SMException) {
        e.error
    }

    /**
     * Passes only when the error is InvalidRequest with an InvalidState reason. Any other error
     * type makes the cast throw, which fails the test.
     */
    private fun assertInvalidState(call: () -> Any) =
        assertTrue(((error(call) as SMError.InvalidRequest).reason is InvalidRequestReason.InvalidState))

    /**
     * The reason is passed as a class so one helper covers both DeviceInUse and DeviceNotPaired.
     * The cast fails the test when the error is not InvalidArgument.
     */
    private fun assertInvalidArgument(reason: Class<out InvalidArgumentReason>, error: SMError) =
        assertTrue(reason.isInstance((error as SMError.InvalidArgument).reason))

    @Test
    fun configureGetSharedDisposeAndConfigureAgain() {
        assertSame(sdk, GalvemexMobile.getShared())
        // The base class already configured the SDK, so a second configure while that instance
        // lives is refused.
        assertInvalidState { GalvemexMobile.configure(requiredInterface) }
        // The provider only answers queries and keeps registrations, so after changing the list
        // each registered observer must be told by hand.
        consents = listOf(Consent.MYPHONAK_HEALTH)
        consentObservers.forEach { it.onConsentChanged(consents) }
        val (left, right) = pairBoth()
        val devices = setOf(left, right)
        // The paired devices' contexts go to the analytics logger once each.
        until { events.count { it.first == PairedDeviceContextIdLogger.EVENT_NAME } == 2 }
        // Of the events whose names start with "Device", exactly two DevicePaired events appear,
        // one per pairing.
        assertEquals(listOf("DevicePaired", "DevicePaired"), events.map { it.first }.filter { it.startsWith("Device") })

        // The caller's set changes after each request; each getter hands out the same service again.
        val firmwareUpdate = FirmwareUpdateConfiguration(FirmwareUpdateRepositoryType.Remote, 20f, 30f, "de", 90f) { NetworkType.Wifi }
        val remoteSupport = RemoteSupportConfiguration()
        // Discovery, pairing and remote support ignore the set. The other five getters take it.
        // Every lambda returns Disposable, so one list holds all eight getters.
        val getters = listOf<(Set<PairedDevice>) -> Disposable>(
            { sdk.getDiscoveryService() }, { sdk.getPairingService() }, { sdk.getRemoteSupportService(remoteSupport) },
            { sdk.getBasicRemoteControlService(it) }, { sdk.getMonitoringService(it) }, { sdk.getConfigurationService(it) },
            { sdk.getFirmwareUpdateService(it, firmwareUpdate) }, { sdk.getHealthService(it) }
        )
        // Each getter gets a fresh mutable copy of the devices, which is cleared right after the
        // call. The next line then asks again with the untouched set and expects equal services.
        val services = getters.map { get -> devices.toMutableSet().let { asked -> get(asked).also { asked.clear() } } }
        assertEquals(services, getters.map { it(devices) })
        sdk.dispose()
        // Disposing the SDK disposes every service it handed out.
        assertTrue(services.all { it.disposed })
        // After dispose there is no shared instance, and the old instance refuses to hand out
        // services.
        assertInvalidState { GalvemexMobile.getShared() }
        assertInvalidState { sdk.getPairingService() }

        // A new configure: the paired devices come back from the preferences, their contexts are not logged again.
        GalvemexMobile.configure(requiredInterface)
        val again = GalvemexMobile.getShared()
        assertNotSame(sdk, again)
        // Serial numbers are compared rather than the PairedDevice objects, because the restored
        // devices are new objects read back from preferences.
        assertEquals(devices.map { it.serialNumber }.toSet(), again.getPairingService().pairedDevices.value.map { it.serialNumber }.toSet())
        // The count is read once on the handler thread rather than polled, because it must stay at
        // two, not merely reach it.
        assertEquals(2, syncCond { events.count { it.first == PairedDeviceContextIdLogger.EVENT_NAME } })
    }

    @Test
    fun devicesInUseAreRefusedAndUnpairingDropsTheirServices() {
        val (left, right) = pairBoth()
        val pairing = sdk.getPairingService()
        // One service over both devices puts both in use.
        val both = sdk.getBasicRemoteControlService(setOf(left, right))
        // The refusal comes back synchronously as a thrown SMException.
        assertInvalidArgument(InvalidArgumentReason.DeviceInUse::class.java, error { sdk.getBasicRemoteControlService(setOf(left)) })
        // Unpairing a device in use reports the same reason through its callback as a Failure,
        // rather than by throwing.
        assertInvalidArgument(InvalidArgumentReason.DeviceInUse::class.java, (await<AsyncResult<Unit, SMError>> { pairing.unpair(right, it) } as AsyncResult.Failure).error)

        both.dispose()
        // Once both is disposed, the left can be taken alone. The monitoring service is made and
        // disposed again, so only leftOnly still holds a device and the right is free.
        val leftOnly = sdk.getBasicRemoteControlService(setOf(left))
        val monitoring = sdk.getMonitoringService(setOf(left, right))
        monitoring.dispose()
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { pairing.unpair(right, it) })
        // Unpairing the right leaves the service on the left untouched, and the getter returns
        // that same instance.
        assertSame(leftOnly, sdk.getBasicRemoteControlService(setOf(left)))
        // A set that includes the now unpaired right is refused with DeviceNotPaired.
        assertInvalidArgument(InvalidArgumentReason.DeviceNotPaired::class.java, error { sdk.getMonitoringService(setOf(left, right)) })
    }

    @Test
    fun aGetterCalledOnTheSdkHandlerThreadReturns() {
        val devices = pairBoth().toSet()
        val got = LinkedBlockingQueue<Result<Any>>()
        // runCatching puts either the service or the thrown exception into the queue, so a failure
        // on the handler thread still reaches the test thread.
        handler.post { got.add(runCatching { sdk.getConfigurationService(devices) }) }
        // Both a timeout (null) and a failure fail the test.
        assertTrue(got.poll(10, TimeUnit.SECONDS)?.isSuccess == true)
    }
}
