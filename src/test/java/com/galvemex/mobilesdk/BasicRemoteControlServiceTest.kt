package com.galvemex.mobilesdk

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.mobilecore.LogService
import com.galvemex.mobilecore.MobileCoreController
import com.galvemex.mobilecore.ObjectId
import com.galvemex.mobilecore.ObjectMessage
import com.galvemex.mobilecore.ObjectPayload
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.Side
import com.galvemex.mobilesdk.common.internal.infodata.InfoDataProviderImpl
import com.galvemex.mobilesdk.common.internal.syncCond
import com.galvemex.mobilesdk.requiredinterface.AccessToken
import com.galvemex.mobilesdk.requiredinterface.AuthToken
import com.galvemex.mobilesdk.requiredinterface.ConsentObserver
import com.galvemex.mobilesdk.requiredinterface.ConsentProvider
import com.galvemex.mobilesdk.requiredinterface.FittingStateClientConfiguration
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.requiredinterface.MessageSeverity
import com.galvemex.mobilesdk.requiredinterface.NetworkConfig
import com.galvemex.mobilesdk.requiredinterface.OAuth2ClientCredentialsTokenConfiguration
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.requiredinterface.UserAgent
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.mobilesdk.services.common.internal.InfoRepositoryWrapper
import com.galvemex.mobilesdk.services.common.internal.MCPairedDeviceSerializer
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator.FirmwareCompatibilityConnectDeviceValidator
import com.galvemex.mobilesdk.services.remotecontrol.BasicRemoteControlService
import com.galvemex.mobilesdk.services.remotecontrol.FittedProgramType
import com.galvemex.mobilesdk.services.remotecontrol.PredefinedCustomProgramLocalisation
import com.galvemex.mobilesdk.services.remotecontrol.Program
import com.galvemex.mobilesdk.services.remotecontrol.ProgramType
import com.galvemex.mobilesdk.services.remotecontrol.internal.BasicRemoteControlServiceImpl
import com.galvemex.mobilesdk.services.remotecontrol.internal.RemoteControlFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The basic remote control's jobs through BasicRemoteControlServiceImpl built as
 * GalvemexMobile.getBasicRemoteControlService builds it, over the device core stand-in's pair.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galvemex.remotecontrol"])
class BasicRemoteControlServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val thread = HandlerThread("sdk").apply { start() }
    private val handler = Handler(thread.looper)
    private val logger = object : Logger {
        override fun logMessage(severity: MessageSeverity, tag: String, message: String) = println("$severity $tag $message")
    }
    private val requiredInterface = RequiredInterface(
        context = app, handler = handler, logger = logger,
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
    private lateinit var rcFactory: RemoteControlFactory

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
        // The fitting: programs 1 (Auto) and 2 (Music), volume -4..4, ambient balance -5..5, noiser 0..10, no CROS.
        SimulatedPair.devices.forEach { device ->
            device.pairingKey = "key"
            syncCond(handler) { storage.addOrUpdatePairedDevice(device) }
            mapOf(
                DeviceObjectId.PROGRAM_INSTANCE_KEY_TABLE to byteArrayOf(1, 1, 2, 8), DeviceObjectId.ACTIVE_SITUATION to byteArrayOf(1),
                DeviceObjectId.VOLUME_RANGE to byteArrayOf(-4, 4, 0), DeviceObjectId.AMBIENT_BALANCE_RANGE to byteArrayOf(-5, 5, 0),
                DeviceObjectId.T_NOISER_VOLUME_RANGE to byteArrayOf(0, 10, 0)
            ).forEach { (id, bytes) -> device.objects[id.value] = bytes }
        }
        rcFactory = RemoteControlFactory(app, handler, logger, decorator, requiredInterface.fittingStateClientConfiguration, requiredInterface.networkConfig)
    }

    @After
    fun dispose() {
        MobileCoreController.dispose()
        thread.quitSafely()
    }

    private fun service(): BasicRemoteControlService {
        val devices = storage.pairedDevices.value
        return requiredInterface.serviceProvider.getBasicRemoteControlService(
            devices, requiredInterface, storage, rcFactory,
            listOf(FirmwareCompatibilityConnectDeviceValidator(devices, logger, InfoDataProviderImpl(logger, decorator)))
        )
    }

    private fun request(call: ((AsyncResult<Unit, SMError>) -> Unit) -> Unit): AsyncResult<Unit, SMError> {
        val answers = LinkedBlockingQueue<AsyncResult<Unit, SMError>>()
        call { answers.add(it) }
        return answers.poll(5, TimeUnit.SECONDS)!!
    }

    private fun failure(call: ((AsyncResult<Unit, SMError>) -> Unit) -> Unit) = ((request(call) as AsyncResult.Failure).error)

    /** Waits until the observable's value passes [check], and gives it. */
    private fun <T> await(observable: Observable<T>, check: (T) -> Boolean): T {
        val values = LinkedBlockingQueue<Any?>()
        val token = observable.register { values.add(it) }
        values.add(syncCond(handler) { observable.value })
        try {
            while (true) {
                @Suppress("UNCHECKED_CAST")
                val value = values.poll(5, TimeUnit.SECONDS) as T
                if (check(value)) return value
            }
        } finally {
            token.unregister()
        }
    }

    private fun started(service: BasicRemoteControlService) = service.apply {
        assertEquals(AsyncResult.Success(Unit), request { start(it, null) })
        await(deviceStates) { states -> states.values.all { it == DeviceState.RUNNING } }
    }

    private fun level(id: DeviceObjectId) = SimulatedPair.devices.map { it.objects[id.value]?.get(0)?.toInt() }

    @Test
    fun programsVolumeMuteBalanceTinnitusAndClarityReachTheDevices() {
        val service = service()
        (service as BasicRemoteControlServiceImpl).predefinedCustomProgramLocalisation = PredefinedCustomProgramLocalisation { "${it.description} (local)" }
        started(service)
        val auto = Program(1, "Auto (local)", ProgramType.Fitted(FittedProgramType.AUTO))
        val music = Program(2, "Music (local)", ProgramType.Fitted(FittedProgramType.MUSIC))
        assertEquals(listOf(auto, music), service.programs.value)
        assertEquals(listOf(auto, music), service.programsOnToggle.value)
        assertEquals(auto, service.activeProgram.value)

        assertEquals(AsyncResult.Success(Unit), request { service.setActiveProgram(music, it) })
        await(service.activeProgram) { it == music }
        assertEquals(listOf(2, 2), level(DeviceObjectId.ACTIVE_SITUATION))

        val volume = service.vcVolume
        assertEquals(-4..4, volume.range.value)
        request { volume.set(Side.LEFT, 1, it) }
        assertEquals(mapOf(Side.LEFT to 1, Side.RIGHT to 0), await(volume.levels) { it[Side.LEFT] == 1 })
        request { volume.set(null, -1, it) }
        await(volume.levels) { it == mapOf(Side.LEFT to -1, Side.RIGHT to -1) }
        assertEquals(listOf(-1, -1), level(DeviceObjectId.VOLUME))
        val outOfRange = failure { volume.set(Side.RIGHT, 5, it) } as SMError.InvalidArgument
        assertTrue(outOfRange.reason is InvalidArgumentReason.OutOfRange)
        assertEquals(listOf(-1, -1), level(DeviceObjectId.VOLUME))

        // A change made on a device reaches the observers too.
        SimulatedPair.right.write(listOf(ObjectMessage(ObjectId(DeviceObjectId.VOLUME.value), null, ObjectPayload(byteArrayOf(2)))))
        await(volume.levels) { it == mapOf(Side.LEFT to -1, Side.RIGHT to 2) }

        request { service.mute.set(true, it) }
        await(service.mute.muted) { it == true }
        assertEquals(listOf(1, 1), level(DeviceObjectId.ACOUSTIC_MUTE))
        request { service.mute.set(false, it) }
        await(service.mute.muted) { it == false }

        request { service.ambientBalance.set(null, 3, it) }
        request { service.tinnitusNoiser.set(Side.LEFT, 7, it) }
        await(service.tinnitusNoiser.levels) { it[Side.LEFT] == 7 }
        assertEquals(mapOf(Side.LEFT to 3, Side.RIGHT to 3), service.ambientBalance.levels.value)
        assertEquals(listOf(3, 3, 7, null), level(DeviceObjectId.AMBIENT_BALANCE) + level(DeviceObjectId.T_NOISER_VOLUME))
        assertFalse(service.crosBalance.available.value)
        assertTrue(failure { service.crosBalance.set(null, 1, it) } is SMError.InvalidArgument)

        assertFalse(service.clarityControlFeature.available.value)
        val clarity = failure { service.clarityControlFeature.set(music, 50.0, it) } as SMError.InvalidRequest
        assertTrue(clarity.reason is InvalidRequestReason.InvalidState)

        assertEquals(AsyncResult.Success(Unit), request { service.stop(it) })
        assertEquals(DeviceState.STOPPED, await(service.deviceStates) { states -> states.values.all { it == DeviceState.STOPPED } }.values.first())
        assertTrue(failure { volume.set(null, 0, it) } is SMError.InvalidRequest)
    }

    @Test
    fun customProgramsAreStoredAcrossARestartOfTheService() {
        val first = started(service())
        assertEquals(AsyncResult.Success(Unit), request { first.advancedRemoteControlService.addCustomProgram("Cafe", it) })
        val cafe = await(first.activeProgram) { it?.name == "Cafe" }!!
        assertEquals(ProgramType.Custom("Cafe"), cafe.type)
        assertEquals(AsyncResult.Success(Unit), request { first.rename(cafe, "Garden", it) })
        await(first.programs) { programs -> programs.any { it.name == "Garden" } }
        assertTrue(failure { first.delete(first.programs.value[0], it) } is SMError.InvalidRequest)
        request { first.stop(it) }
        first.dispose()

        val second = started(service())
        val garden = await(second.programs) { it.size == 3 }.last()
        assertEquals(Program(cafe.id, "Garden", ProgramType.Custom("Garden")), garden)
        assertEquals(AsyncResult.Success(Unit), request { second.delete(garden, it) })
        await(second.programs) { it.size == 2 }
    }
}
