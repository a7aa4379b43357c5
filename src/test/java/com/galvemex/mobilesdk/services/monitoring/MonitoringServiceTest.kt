/*
 * Checks that the monitoring service, over a simulated pair of paired devices, reads every feature
 * value for both sides, pushes changes to observers, streams RSSI, and survives one side being
 * unreachable. Each test builds a fresh service for the two devices paired in setUp. It reads
 * internal state through the implementation class and waits on callbacks through blocking queues
 * polled with timeouts. The engine must have read each device's features before any value read is
 * accepted.
 */
package com.galvemex.mobilesdk.services.monitoring

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.mobilecore.CommunicationFailureReason
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.GalvemexMobileTestBase
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result
import com.galvemex.mobilesdk.services.monitoring.internal.MonitoringServiceImpl
import com.galvemex.monitoring.MOFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The monitoring jobs through the service GalvemexMobile.getMonitoringService hands out, over the
 * device core stand-in's pair and a HandlerThread handler.
 */
@RunWith(RobolectricTestRunner::class)
class MonitoringServiceTest : GalvemexMobileTestBase() {
    private lateinit var left: PairedDevice
    private lateinit var right: PairedDevice

    @Before
    fun pair() {
        pairBoth().let { (l, r) -> left = l; right = r }
    }

    /**
     * The cast to the implementation class gives the tests access to devicesFeaturesState,
     * deviceStates and disposed, which the tests inspect.
     */
    private fun service() = sdk.getMonitoringService(setOf(left, right)) as MonitoringServiceImpl

    /**
     * Waits for the read callback and casts it to Success, so a failed read makes the test fail
     * with a ClassCastException rather than returning partial data.
     */
    private fun <T> MonitoringDeviceFeature<T>.readValues() =
        (await<AsyncResult<Map<PairedDevice, T?>, SMError>> { read(it) } as AsyncResult.Success).result

    @Test
    fun readsEachValueOfBothSidesFromTheDeviceAndObserversSeeChanges() {
        SimulatedPair.left[DeviceObjectId.BATTERY_STATE] = byteArrayOf(80)
        SimulatedPair.right[DeviceObjectId.BATTERY_STATE] = byteArrayOf(55)
        // The first two bytes form little-endian 0x012C = 300, and the trailing 2 gives
        // HIGH_PRECISION_ESTIMATE, as asserted below.
        SimulatedPair.left[DeviceObjectId.BATTERY_REMAINING_USAGE_TIME] = byteArrayOf(0x2C, 0x01, 0, 0, 2)
        // Here 90 is the time and the trailing 1 gives LOW_PRECISION_ESTIMATE.
        SimulatedPair.right[DeviceObjectId.BATTERY_REMAINING_USAGE_TIME] = byteArrayOf(90, 0, 0, 0, 1)
        // Little-endian 0x0E10 = 3600, which is the left wearing time expected below.
        SimulatedPair.left[DeviceObjectId.USAGE_LOGGING_TOTAL_USAGE_TIME] = byteArrayOf(0x10, 0x0E, 0, 0)
        // Only the first two bytes are set: 2 becomes BOOKED and 1 becomes INSTALLED in the
        // asserted RogerLicenseInfo.
        SimulatedPair.right[DeviceObjectId.ROGER_LICENSES] = ByteArray(48).also { it[0] = 2; it[1] = 1 }
        SimulatedPair.left[DeviceObjectId.IMPLANT_LOCK_INFO] = byteArrayOf(1, 3, 0, 0, 0)
        SimulatedPair.right[DeviceObjectId.IMPLANT_CONFIGURATION] = byteArrayOf(1, 1)
        // Bytes 0 to 21 become the hex string asserted below, two lowercase digits per byte.
        SimulatedPair.left[DeviceObjectId.ICS_ID] = ByteArray(22) { it.toByte() }
        // Only the right RSSI is set. The left side reports -60 without being set, as the RSSI
        // assertion shows.
        SimulatedPair.right.rssi = -71
        val service = service()
        val seen = LinkedBlockingQueue<Map<PairedDevice, Int?>>()
        // The observer is registered before any read, so the first map it receives comes from the
        // first read below.
        service.batteryStateDeviceFeature.values.register { seen.add(it) }
        // Until the engine has read the devices' features, feature reads are refused as unsupported.
        until { service.devicesFeaturesState.value.values.all { MOFeature.BATTERY_STATE in it } }
        startRunning(service)

        assertEquals(mapOf(left to 80, right to 55), service.batteryStateDeviceFeature.readValues())
        assertEquals(mapOf(left to 80, right to 55), seen.poll(10, TimeUnit.SECONDS))
        assertEquals(mapOf(left to BatteryRemainingUsageTime(300, BatteryRemainingUsageTimeQuality.HIGH_PRECISION_ESTIMATE),
            right to BatteryRemainingUsageTime(90, BatteryRemainingUsageTimeQuality.LOW_PRECISION_ESTIMATE)),
            service.batteryRemainingUsageTime.readValues())
        assertEquals(mapOf(left to 3600, right to 0), service.wearingTime.readValues())
        // Objects the test left unset read as zeros on the simulated device.
        assertEquals(mapOf(left to RogerLicenseInfo(RogerLicenseStatus.NOT_INSTALLED, RogerLicenseStatus.NOT_INSTALLED),
            right to RogerLicenseInfo(RogerLicenseStatus.BOOKED, RogerLicenseStatus.INSTALLED)), service.rogerLicenseInfo.readValues())
        assertEquals(mapOf(left to ImplantLockInfo(ImplantLockState.UNLOCKED, 3), right to ImplantLockInfo(ImplantLockState.UNKNOWN, 0)),
            service.implantLockInfo.readValues())
        assertEquals(mapOf(left to ImplantConfiguration(ImplantGroundType.CASE, false), right to ImplantConfiguration(ImplantGroundType.RING, true)),
            service.implantConfiguration.readValues())
        // The right side was never set, so its 22 zero bytes give "00" repeated 22 times.
        assertEquals(mapOf(left to "000102030405060708090a0b0c0d0e0f101112131415", right to "00".repeat(22)),
            service.implantIcsId.readValues().mapValues { it.value!!.icsId })
        val rssi = LinkedBlockingQueue<RssiEvent>()
        // Both sides are observed at 100. The Success value is the handle that stopObservingRssi
        // needs.
        val observation = (service.rssi.startObservingRssi(100, setOf(left, right)) { rssi.add(it) } as Result.Success).value
        assertEquals(mapOf(left to AsyncResult.Success(-60), right to AsyncResult.Success(-71)), rssi.poll(10, TimeUnit.SECONDS)!!.results)
        service.rssi.stopObservingRssi(observation)

        SimulatedPair.left[DeviceObjectId.BATTERY_STATE] = byteArrayOf(40)
        // The callback is ignored. The changed value reaches the test only through the observer,
        // which gets both sides with the unchanged right value of 55.
        service.batteryStateDeviceFeature.read { }
        assertEquals(mapOf(left to 40, right to 55), seen.poll(10, TimeUnit.SECONDS))
        service.dispose()
    }

    @Test
    fun aDisconnectedSideReportsItsErrorAndStopAndDisposeReleaseTheConnections() {
        // The right side is out of range, so its connection fails while the left side still
        // connects.
        SimulatedPair.right.inRange = false
        val service = service()
        val errors = LinkedBlockingQueue<SMError>()
        // start still reports Success overall. The right side's failure arrives separately,
        // through the error callback.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.start(it) { error -> errors.add(error) } })
        val error = errors.poll(10, TimeUnit.SECONDS) as SMError.ConnectionFailure
        assertEquals(right, error.device)
        until { service.deviceStates.value[left] == DeviceState.RUNNING }
        // syncCond is given the right side's state so that state can be compared with STOPPED.
        assertEquals(DeviceState.STOPPED, syncCond { service.deviceStates.value[right] })

        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.stop(it) })
        service.dispose()
        // After dispose, a direct RSSI read on the left device reports NotConnected, which shows
        // that dispose released the connection.
        val rssi = await<Device.RssiResult> { SimulatedPair.left.readRssi(it) }
        assertEquals(CommunicationFailureReason.NotConnected, rssi.communicationFailureReason)
        assertTrue(service.disposed)
    }
}
