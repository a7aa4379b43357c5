/*
 * Drives the configuration service from end to end over SimulatedPair's two devices and a handler.
 * setUp pairs both devices and gives the right one the older product id, so its info lists no
 * double tap configuration. It also builds a separate MonitoringComponent on the same handler
 * dispatcher for the engine's own services. The tests set device objects directly and run requests
 * through await and until. Each then checks both the answers and the bytes the devices hold
 * afterwards.
 */
package com.galvemex.mobilesdk.services.configuration

import android.content.Context
import android.os.HandlerThread
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.FileName
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.GalvemexMobileTestBase
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.NativeMonitoringDeviceImpl
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.requiredinterface.InfoRepository
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.FeatureState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.InfoRepositoryWrapper
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.MonitoringAnalyticsLoggerImpl
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.MonitoringInfoAccessRepositoryImpl
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.MonitoringKeyValueStorageImpl
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.MonitoringLoggerImpl
import com.galvemex.mobilesdk.services.common.internal.extensions.toMonitoringDevices
import com.galvemex.mobilesdk.services.configuration.internal.AutoOnDeviceFeatureImpl
import com.galvemex.mobilesdk.services.configuration.autoon.AutoOnState as NewAutoOnState
import com.galvemex.mobilesdk.services.configuration.internal.ConfigurationServiceImpl
import com.galvemex.communicationtypes.generated.SelfTestInfo
import com.galvemex.communicationtypes.generated.TMicSignalStatus
import com.galvemex.monitoring.MOFeature
import com.galvemex.nativemonitoring.MonitoringComponent
import com.galvemex.nativemonitoring.device.DeviceConnectionState as MonitoringDeviceConnectionState
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import mono.com.galvemex.mobilesdk.services.configuration.internal.AutoOnStateChangeListenerImplementor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The configuration jobs through the service GalvemexMobile.getConfigurationService hands out, over
 * the device core stand-in's pair and a HandlerThread handler. The right device is an older product
 * whose information lists no double tap configuration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConfigurationServiceTest.ShadowAutoOnListener::class])
class ConfigurationServiceTest : GalvemexMobileTestBase() {
    /**
     * Robolectric uses this shadow in place of the listener implementor's n_onAutoOnChanged, so a
     * listener call is recorded in calls and the real method does not run.
     */
    @Implements(AutoOnStateChangeListenerImplementor::class)
    class ShadowAutoOnListener {
        @Implementation
        protected fun n_onAutoOnChanged() {
            calls.add("onAutoOnChanged")
        }

        companion object {
            /**
             * Lives in the companion so it outlives shadow instances; setUp clears it so each test
             * starts empty.
             */
            val calls = CopyOnWriteArrayList<String>()
        }
    }

    /**
     * Supported-object names both products list; only the newer one adds DOUBLE_TAP_CONFIGURATION.
     */
    private val common = "SELF_TEST_INFO T_MIC_SIGNAL_STATUS AUTO_ON_OUT_OF_CHARGER REMOVE_BLE_ADVERTISING_CONTENT_UNTIL_NEXT_REBOOT_ACTION BOOT_CYCLE_ID"
    override val infoRepository = object : InfoRepository {
        // Answers only the HiSupportedObjectsMobile key for SIMHI 2.0.0 and 1.0.0; every other
        // lookup returns null.
        override fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?) =
            when ("$productName $softwareVersion $key") {
                "SIMHI 2.0.0 HiSupportedObjectsMobile" -> "$common DOUBLE_TAP_CONFIGURATION"
                "SIMHI 1.0.0 HiSupportedObjectsMobile" -> common
                else -> null
            }
    }
    private lateinit var left: PairedDevice
    private lateinit var right: PairedDevice
    private lateinit var component: MonitoringComponent
    private lateinit var service: ConfigurationServiceImpl

    @Before
    fun setUp() {
        ShadowAutoOnListener.calls.clear()
        // Only the right descriptor is changed. Its product now matches the 1.0.0 answer, which is
        // why its double tap feature is NOT_SUPPORTED later.
        SimulatedPair.right.descriptor = SimulatedPair.right.descriptor.copy(baseProductId = "SIMHI-1.0.0")
        // The engine offers the country code where the shared client data holds one (schema 1.8).
        SimulatedPair.devices.forEach { it.files[FileName.SharedClientData] = swissSharedClientData() }
        // pairBoth gives the two paired devices in left, right order.
        pairBoth().let { (l, r) -> left = l; right = r }
        // The engine's own jobs run on a native component built as GalvemexMobile.getNativeMonitoringComponent builds it.
        val dispatcher = handler.asCoroutineDispatcher()
        // Built here as well as inside the SDK, because the third test needs the component's own
        // configuration, monitoring and analytics services.
        val monitoringLogger = MonitoringLoggerImpl(logger)
        val infoAccessRepository = MonitoringInfoAccessRepositoryImpl(dispatcher, InfoRepositoryWrapper(InfoRepositoryForwardCompatibilityDecorator(logger, infoRepository)))
        component = MonitoringComponent(
            setOf(left, right).toMonitoringDevices(dispatcher, infoAccessRepository, monitoringLogger), monitoringLogger,
            MonitoringAnalyticsLoggerImpl(requiredInterface.analyticsLogger),
            keyValueStorage = MonitoringKeyValueStorageImpl(app.getSharedPreferences("com.galvemex.mobilesdk", Context.MODE_PRIVATE)), dispatcher
        )
        // The cast reaches the internal members the tests use: the deprecated features,
        // devicesFeaturesState and the implementation classes.
        service = sdk.getConfigurationService(setOf(left, right)) as ConfigurationServiceImpl
        // Waits until every device's feature set lists AUTO_ON, so the features have been looked
        // up before the service starts running.
        until { service.devicesFeaturesState.value.values.all { MOFeature.AUTO_ON in it } }
        startRunning(service)
    }

    /**
     * The cast to Success throws on a failure, so a failed request fails the test at this point.
     */
    private fun <T> value(request: ((AsyncResult<T, SMError>) -> Unit) -> Unit) =
        (await<AsyncResult<T, SMError>>(request) as AsyncResult.Success).result

    /**
     * Gives the bytes a device holds for an object id, or null when it holds none.
     */
    private operator fun Device.get(id: DeviceObjectId) = objects[id.value]

    @Test
    fun autoOnIsReadAndChangedPerSideAndTheChangeReachesTheListenerWrapper() {
        // Set before the first read, so the expected states are right ENABLED and left DISABLED.
        SimulatedPair.right[DeviceObjectId.AUTO_ON_OUT_OF_CHARGER] = byteArrayOf(1)
        val autoOn = service.autoOnFeature
        until { autoOn.featureState.value == mapOf(left to FeatureState.AVAILABLE, right to FeatureState.AVAILABLE) }
        until { autoOn.states.value == mapOf(left to NewAutoOnState.DISABLED, right to NewAutoOnState.ENABLED) }

        // The newer auto-on feature changes one side at a time.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { autoOn.update(left, NewAutoOnState.ENABLED, it) })
        until { autoOn.states.value[left] == NewAutoOnState.ENABLED }
        // The write reached the device object: byte 0 of left's auto-on object is now 1.
        assertEquals(1.toByte(), SimulatedPair.left[DeviceObjectId.AUTO_ON_OUT_OF_CHARGER]!![0])

        // Set directly on the device, so right now holds 0 while left holds 1, and the deprecated
        // read reports MISMATCH for both sides.
        SimulatedPair.right[DeviceObjectId.AUTO_ON_OUT_OF_CHARGER] = byteArrayOf(0)
        @Suppress("DEPRECATION") val deprecatedAutoOn = service.autoOn as AutoOnDeviceFeatureImpl
        assertEquals(mapOf(left to AutoOnState.MISMATCH, right to AutoOnState.MISMATCH), value { deprecatedAutoOn.read(it) })
        // Goes through the setter onto the delegate, so the write below reaches the shadowed
        // method.
        deprecatedAutoOn.autoOnStateChangeListener = AutoOnStateChangeListenerImplementor()
        // The deprecated write sets both sides; afterwards the read shows DISABLED for both, and
        // states holds that same answer.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { deprecatedAutoOn.write(false, it) })
        until { ShadowAutoOnListener.calls == listOf("onAutoOnChanged") }
        assertEquals(mapOf(left to AutoOnState.DISABLED, right to AutoOnState.DISABLED), value { deprecatedAutoOn.read(it) })
        assertEquals(deprecatedAutoOn.states.value, mapOf(left to AutoOnState.DISABLED, right to AutoOnState.DISABLED))
    }

    @Suppress("DEPRECATION")
    @Test
    fun eachSettingIsWrittenAndReadBackAndAnUnsupportedFeatureSaysSo() {
        // The action is byte 0's low nibble; bit 4 and byte 1 stay as the devices hold them.
        SimulatedPair.left[DeviceObjectId.DOUBLE_TAP_CONFIGURATION] = byteArrayOf(0x11, 0x5A)
        SimulatedPair.right[DeviceObjectId.DOUBLE_TAP_CONFIGURATION] = byteArrayOf(0x01, 0x33)
        val doubleTap = service.doubleTapActionFeature
        // Right is NOT_SUPPORTED because its product's list lacks DOUBLE_TAP_CONFIGURATION.
        until { doubleTap.featureState.value == mapOf(left to FeatureState.AVAILABLE, right to FeatureState.NOT_SUPPORTED) }
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { doubleTap.update(left, DoubleTapAction.VOICEASSISTANT, it) })
        until { doubleTap.states.value[left] == DoubleTapAction.VOICEASSISTANT }
        // The newer feature refuses a change on the side that does not support it.
        assertTrue(await<AsyncResult<Unit, SMError>> { doubleTap.update(right, DoubleTapAction.NONE, it) } is AsyncResult.Failure)
        // The deprecated feature writes the setting through the coordinator on both devices,
        // including right.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.acceptEndCallOrAcceptStream.write(true, it) })
        // Byte 1 of each device is unchanged; byte 0 of each shows the action and setting writes
        // made so far.
        assertEquals(listOf(listOf(0x12, 0x5A), listOf(0x11, 0x33)), SimulatedPair.devices.map { it[DeviceObjectId.DOUBLE_TAP_CONFIGURATION]!!.map(Byte::toInt) })
        // The deprecated read goes through the coordinator, so it also reports right's action as
        // its bytes hold it.
        assertEquals(mapOf(left to DoubleTapAction.VOICEASSISTANT, right to DoubleTapAction.STREAMPAUSERESUME), value { service.doubleTapAction.read(it) })
        assertEquals(mapOf(left to AcceptEndCallOrAcceptStreamState.ENABLED, right to AcceptEndCallOrAcceptStreamState.ENABLED),
            value { service.acceptEndCallOrAcceptStream.read(it) })
        // Written together, the action and the setting each keep the other's change.
        val together = java.util.concurrent.LinkedBlockingQueue<AsyncResult<Unit, SMError>>()
        // Both writes are issued without waiting. The coordinator's queue makes the second one
        // read the controls only after the first was answered.
        service.doubleTapAction.write(mapOf(left to DoubleTapAction.NONE)) { together.add(it) }
        service.acceptEndCallOrAcceptStream.write(false) { together.add(it) }
        // Each poll waits up to 10 seconds, and a missing answer gives null, which fails
        // assertEquals.
        repeat(2) { assertEquals(AsyncResult.Success(Unit), together.poll(10, java.util.concurrent.TimeUnit.SECONDS)) }
        assertEquals(mapOf(left to DoubleTapAction.NONE, right to DoubleTapAction.STREAMPAUSERESUME), value { service.doubleTapAction.read(it) })
        assertEquals(mapOf(left to AcceptEndCallOrAcceptStreamState.DISABLED, right to AcceptEndCallOrAcceptStreamState.DISABLED),
            value { service.acceptEndCallOrAcceptStream.read(it) })

        // Different levels per side, so the read must return each device's own value.
        val sensitivities = mapOf(left to TapSensitivity.HIGH, right to TapSensitivity.LOW)
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.tapSensitivity.write(sensitivities, it) })
        assertEquals(sensitivities, value { service.tapSensitivity.read(it) })

        until { service.iBeaconFeature.featureState.value.values.all { it == FeatureState.AVAILABLE } }
        // The newer feature targets one device, so only left's object is written and right's stays
        // null.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.iBeaconFeature.disableUntilNextReboot(left, it) })
        assertTrue(SimulatedPair.left[DeviceObjectId.REMOVE_BLE_ADVERTISING_CONTENT_UNTIL_NEXT_REBOOT_ACTION] != null)
        assertEquals(null, SimulatedPair.right[DeviceObjectId.REMOVE_BLE_ADVERTISING_CONTENT_UNTIL_NEXT_REBOOT_ACTION])
        // The deprecated feature covers both devices, so right's object is now written too.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.iBeacon.disableUntilNextReboot(it) })
        assertTrue(SimulatedPair.right[DeviceObjectId.REMOVE_BLE_ADVERTISING_CONTENT_UNTIL_NEXT_REBOOT_ACTION] != null)

        // Bytes 0 through 15, so the expected id is their lowercase hex, 000102…0f; right holds
        // none and reads as 16 zero bytes.
        SimulatedPair.left[DeviceObjectId.RENDEZVOUS_ID] = ByteArray(16) { it.toByte() }
        SimulatedPair.left[DeviceObjectId.TIME_SINCE_REBOOT] = byteArrayOf(100, 0, 0, 0)
        android.os.SystemClock.setCurrentTimeMillis(1_000_000) // the engine's clock under Robolectric
        // Both sides read CH from the shared client data setUp put on each device.
        assertEquals(mapOf(left to "CH", right to "CH"), value { service.countryCode.read(it) })
        assertEquals(mapOf(left to "000102030405060708090a0b0c0d0e0f", right to "00".repeat(16)), value { service.rendezvousId.read(it) })
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.bootTimestamp.write(it) })
        // The left device has run 100 s longer than the right one, so it booted 100 s earlier.
        val (leftBoot, rightBoot) = SimulatedPair.devices.map { device ->
            device[DeviceObjectId.UNIX_TIME_OF_BOOT]!!.foldIndexed(0L) { i, acc, b -> acc or ((b.toLong() and 0xFF) shl (8 * i)) }
        }
        // Allows one second either way around the expected 100 s gap.
        assertTrue(rightBoot - leftBoot in 99..101)
        // The toggle write leaves states alone, so the read that follows is what shows ENABLED on
        // both sides.
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.hfpWideBand.write(true, it) })
        assertEquals(mapOf(left to HfpWideBandState.ENABLED, right to HfpWideBandState.ENABLED), value { service.hfpWideBand.read(it) })
    }

    @Test
    fun selfTestAndTMicStatusAreReadAndTheAnalyticsReadOutLogsAndResetsTheDeviceBuffer() = runBlocking {
        // sortedBy on a Boolean puts false first, so the device whose serial is left's comes
        // first.
        val (leftDevice, rightDevice) = component.configurationService.monitoringDevices.sortedBy { it.descriptor.serialNumber != left.serialNumber }
        // The SDK's service connected the devices; this component's devices are told so, as a service of it would.
        listOf(leftDevice, rightDevice).forEach { (it as NativeMonitoringDeviceImpl).connectionState.value = MonitoringDeviceConnectionState.CONNECTED }
        SimulatedPair.left[DeviceObjectId.SELF_TEST_INFO] = byteArrayOf(1, 2, 7)
        SimulatedPair.right[DeviceObjectId.T_MIC_SIGNAL_STATUS] = byteArrayOf(1)
        val monitoring = component.monitoringService
        // This FeatureState is the native component's own type, not the SDK's.
        until { monitoring.selfTestInfo.featureState.value.values.all { it == com.galvemex.nativemonitoring.feature.FeatureState.AVAILABLE } }
        assertEquals(SelfTestInfo(1, 2, 7), monitoring.selfTestInfo.read(leftDevice).getOrThrow())
        // Right's status was set and reads NOT_OK; left's was not set and reads OK.
        assertEquals(TMicSignalStatus.NOT_OK, monitoring.tMicSignalStatus.read(rightDevice).getOrThrow())
        assertEquals(TMicSignalStatus.OK, monitoring.tMicSignalStatus.read(leftDevice).getOrThrow())

        SimulatedPair.left[DeviceObjectId.EXCEPTION_LOG_STATUS] = byteArrayOf(5, 0, 0, 0, 7, 0, 0, 0, 24, 0)
        SimulatedPair.left[DeviceObjectId.EXCEPTION_LOG] = ByteArray(48) { it.toByte() }
        // The read-out runs on every device, but only left was given log data.
        assertTrue(component.analyticsService.readOutDeviceLogs().isSuccess)
        // The expected events are the 48 log bytes cut into two 24-byte entries numbered 5 and 6,
        // each written as lowercase hex.
        assertEquals(listOf("5" to (0 until 24).joinToString("") { "%02x".format(it) }, "6" to (24 until 48).joinToString("") { "%02x".format(it) }),
            events.filter { it.first == "DeviceExceptionLog" }.map { it.second["seqNumber"] to it.second["entry"] })
        // Every log event carries left's serial number.
        assertTrue(events.filter { it.first == "DeviceExceptionLog" }.all { it.second["serialNumber"] == left.serialNumber })
        // Each device, right included, is left holding four bytes of -1, that is 0xFF read as
        // signed bytes.
        assertEquals(listOf(-1, -1, -1, -1), SimulatedPair.left[DeviceObjectId.RESET_ROLLING_LOGS]!!.map { it.toInt() })
        assertEquals(listOf(-1, -1, -1, -1), SimulatedPair.right[DeviceObjectId.RESET_ROLLING_LOGS]!!.map { it.toInt() })
    }
}
