package com.galvemex.mobilesdk.services.monitoring

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.mobilecore.CommunicationFailureReason
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.LogService
import com.galvemex.mobilecore.MobileCoreController
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.infodata.InfoDataProviderImpl
import com.galvemex.mobilesdk.requiredinterface.AccessToken
import com.galvemex.mobilesdk.requiredinterface.AuthToken
import com.galvemex.mobilesdk.requiredinterface.ConsentObserver
import com.galvemex.mobilesdk.requiredinterface.ConsentProvider
import com.galvemex.mobilesdk.requiredinterface.FittingStateClientConfiguration
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.requiredinterface.NetworkConfig
import com.galvemex.mobilesdk.requiredinterface.OAuth2ClientCredentialsTokenConfiguration
import com.galvemex.mobilesdk.requiredinterface.UserAgent
import com.galvemex.mobilesdk.requiredinterface.MessageSeverity
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result
import com.galvemex.mobilesdk.services.common.internal.InfoRepositoryWrapper
import com.galvemex.mobilesdk.services.common.internal.MCPairedDeviceSerializer
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator.FirmwareCompatibilityConnectDeviceValidator
import com.galvemex.mobilesdk.services.monitoring.internal.InfoDbGlueMonitoring
import com.galvemex.mobilesdk.services.monitoring.internal.MonitoringServiceImpl
import com.galvemex.monitoring.MOFeature
import com.galvemex.nativemonitoring.services.analytics.AnalyticsService
import kotlinx.coroutines.android.asCoroutineDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The monitoring jobs through MonitoringServiceImpl built as GalvemexMobile.getMonitoringService
 * builds it, over the device core stand-in's pair and a HandlerThread handler. The analytics
 * service comes from native monitoring's component, which is not in the build yet: a plain one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galvemex.monitoring"])
class MonitoringServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val thread = HandlerThread("sdk").apply { start() }
    private val handler = Handler(thread.looper)
    private val logger = object : Logger {
        override fun logMessage(severity: MessageSeverity, tag: String, message: String) = println("$severity $tag $message")
    }
    private val requiredInterface = RequiredInterface(
        context = app,
        handler = handler,
        logger = logger,
        fittingStateClientConfiguration = FittingStateClientConfiguration(
            OAuth2ClientCredentialsTokenConfiguration("http://127.0.0.1/token", "id", "secret", "scope", timeout = 1000),
            "http://127.0.0.1/fitting", 1000, 1000, 100
        ),
        consentProvider = object : ConsentProvider {
            override val consents = emptyList<com.galvemex.mobilesdk.requiredinterface.Consent>()
            override fun registerConsentObserver(observer: ConsentObserver) = Unit
            override fun unregisterConsentObserver(observer: ConsentObserver) = Unit
        },
        networkConfig = NetworkConfig("http://127.0.0.1/", "key", UserAgent("test"), object : AuthToken {
            override fun getAccessToken(result: (AsyncResult<AccessToken, SMError>) -> Unit) = Unit
        })
    )
    private val decorator = InfoRepositoryForwardCompatibilityDecorator(logger, requiredInterface.infoRepository)
    private lateinit var storage: PairedDeviceStorage
    private lateinit var left: PairedDevice
    private lateinit var right: PairedDevice

    @Before
    fun setUp() {
        SimulatedPair.reset()
        MobileCoreController.configure(app, handler, InfoRepositoryWrapper(decorator), object : LogService {
            override fun error(source: String?, message: String?) = logger.error(source!!, message!!)
            override fun warning(source: String?, message: String?) = logger.warning(source!!, message!!)
            override fun info(source: String?, message: String?) = logger.info(source!!, message!!)
            override fun debug(source: String?, message: String?) = logger.debug(source!!, message!!)
        }, MobileCoreController.MobileCoreConfiguration(false, true))
        val core = MobileCoreController.sharedInstance
        storage = PairedDeviceStorage(
            app.getSharedPreferences("com.galvemex.mobilesdk", Context.MODE_PRIVATE),
            MCPairedDeviceSerializer(core.deviceSerializer, logger, handler), logger, handler
        )
        val (l, r) = SimulatedPair.devices.map { device ->
            await<Any> { done -> core.pairingService.pair(com.galvemex.mobilecore.DiscoveredDevice(device.bluetoothName, device.descriptor), done) }
            syncCond { storage.addOrUpdatePairedDevice(device) }
        }
        left = l
        right = r
    }

    @After
    fun tearDown() {
        MobileCoreController.dispose()
        thread.quitSafely()
    }

    private fun <T> syncCond(work: () -> T): T = com.galvemex.mobilesdk.common.internal.syncCond(handler, work)

    private fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!syncCond(check)) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun <T> await(request: ((T) -> Unit) -> Unit): T {
        val answers = LinkedBlockingQueue<Any>()
        request { answers.add(it as Any) }
        @Suppress("UNCHECKED_CAST")
        return answers.poll(10, TimeUnit.SECONDS) as T
    }

    private fun service(): MonitoringServiceImpl {
        val devices = setOf(left, right)
        return MonitoringServiceImpl(
            devices,
            requiredInterface,
            storage,
            handler.asCoroutineDispatcher(),
            listOf(FirmwareCompatibilityConnectDeviceValidator(devices, logger, InfoDataProviderImpl(logger, decorator))),
            InfoDbGlueMonitoring(decorator),
            object : AnalyticsService { override suspend fun readOutDeviceLogs() = kotlin.Result.success(Unit) },
        )
    }

    private operator fun Device.set(id: DeviceObjectId, bytes: ByteArray) {
        objects[id.value] = bytes
    }

    private fun <T> MonitoringDeviceFeature<T>.readValues() =
        (await<AsyncResult<Map<PairedDevice, T?>, SMError>> { read(it) } as AsyncResult.Success).result

    @Test
    fun readsEachValueOfBothSidesFromTheDeviceAndObserversSeeChanges() {
        SimulatedPair.left[DeviceObjectId.BATTERY_STATE] = byteArrayOf(80)
        SimulatedPair.right[DeviceObjectId.BATTERY_STATE] = byteArrayOf(55)
        SimulatedPair.left[DeviceObjectId.BATTERY_REMAINING_USAGE_TIME] = byteArrayOf(0x2C, 0x01, 0, 0, 2)
        SimulatedPair.right[DeviceObjectId.BATTERY_REMAINING_USAGE_TIME] = byteArrayOf(90, 0, 0, 0, 1)
        SimulatedPair.left[DeviceObjectId.USAGE_LOGGING_TOTAL_USAGE_TIME] = byteArrayOf(0x10, 0x0E, 0, 0)
        SimulatedPair.right[DeviceObjectId.ROGER_LICENSES] = ByteArray(48).also { it[0] = 2; it[1] = 1 }
        SimulatedPair.left[DeviceObjectId.IMPLANT_LOCK_INFO] = byteArrayOf(1, 3, 0, 0, 0)
        SimulatedPair.right[DeviceObjectId.IMPLANT_CONFIGURATION] = byteArrayOf(1, 1)
        SimulatedPair.left[DeviceObjectId.ICS_ID] = ByteArray(22) { it.toByte() }
        SimulatedPair.right.rssi = -71
        val service = service()
        val seen = LinkedBlockingQueue<Map<PairedDevice, Int?>>()
        service.batteryStateDeviceFeature.values.register { seen.add(it) }
        // Until the engine has read the devices' features, feature reads are refused as unsupported.
        until { service.devicesFeaturesState.value.values.all { MOFeature.BATTERY_STATE in it } }
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.start(it, null) })
        until { service.deviceStates.value.values.all { it == DeviceState.RUNNING } }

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
        assertEquals(mapOf(left to "000102030405060708090a0b0c0d0e0f101112131415", right to "00".repeat(22)),
            service.implantIcsId.readValues().mapValues { it.value!!.icsId })
        val rssi = LinkedBlockingQueue<RssiEvent>()
        val observation = (service.rssi.startObservingRssi(100, setOf(left, right)) { rssi.add(it) } as Result.Success).value
        assertEquals(mapOf(left to AsyncResult.Success(-60), right to AsyncResult.Success(-71)), rssi.poll(10, TimeUnit.SECONDS)!!.results)
        service.rssi.stopObservingRssi(observation)

        SimulatedPair.left[DeviceObjectId.BATTERY_STATE] = byteArrayOf(40)
        service.batteryStateDeviceFeature.read { }
        assertEquals(mapOf(left to 40, right to 55), seen.poll(10, TimeUnit.SECONDS))
        service.dispose()
    }

    @Test
    fun aDisconnectedSideReportsItsErrorAndStopAndDisposeReleaseTheConnections() {
        SimulatedPair.right.inRange = false
        val service = service()
        val errors = LinkedBlockingQueue<SMError>()
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.start(it) { error -> errors.add(error) } })
        val error = errors.poll(10, TimeUnit.SECONDS) as SMError.ConnectionFailure
        assertEquals(right, error.device)
        until { service.deviceStates.value[left] == DeviceState.RUNNING }
        assertEquals(DeviceState.STOPPED, syncCond { service.deviceStates.value[right] })

        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.stop(it) })
        service.dispose()
        val rssi = await<Device.RssiResult> { SimulatedPair.left.readRssi(it) }
        assertEquals(CommunicationFailureReason.NotConnected, rssi.communicationFailureReason)
        assertTrue(service.disposed)
    }
}
