package com.galvemex.mobilesdk

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.galvemex.mobilecore.ConnectionFailureReason as MCConnectionFailureReason
import com.galvemex.mobilecore.LogService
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
import com.galvemex.mobilesdk.common.internal.syncCond
import com.galvemex.mobilesdk.requiredinterface.AccessToken
import com.galvemex.mobilesdk.requiredinterface.AuthToken
import com.galvemex.mobilesdk.requiredinterface.Consent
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
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.ConnectionService
import com.galvemex.mobilesdk.services.common.internal.ConnectionUsage
import com.galvemex.mobilesdk.services.common.internal.DeviceConnectionState
import com.galvemex.mobilesdk.services.common.internal.InfoRepositoryWrapper
import com.galvemex.mobilesdk.services.common.internal.ServiceConnectionState
import com.galvemex.mobilesdk.services.common.internal.hearingdevicecontext.hearingDeviceContext
import com.galvemex.mobilesdk.services.common.internal.hearingdevicecontext.toPayload
import com.galvemex.mobilesdk.services.common.internal.MCPairedDeviceSerializer
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.discovery.DiscoveredDevice
import com.galvemex.mobilesdk.services.discovery.internal.DiscoveryServiceImpl
import com.galvemex.mobilesdk.services.pairing.PairingFailureReason
import com.galvemex.mobilesdk.services.pairing.internal.PairingServiceImpl
import com.galvemex.mobilesdk.services.remotecontrol.internal.RemoteControlFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The foundation's jobs through the services built as GalvemexMobile builds them, over the
 * device core stand-in's simulated pair and a HandlerThread handler.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galvemex.remotecontrol"])
class MobileSdkFoundationTest {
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
            override val consents = listOf(Consent.MYPHONAK_HEALTH)
            override fun registerConsentObserver(observer: ConsentObserver) = Unit
            override fun unregisterConsentObserver(observer: ConsentObserver) = Unit
        },
        networkConfig = NetworkConfig("http://127.0.0.1/", "key", UserAgent("test"), object : AuthToken {
            override fun getAccessToken(result: (AsyncResult<AccessToken, SMError>) -> Unit) = Unit
        })
    )
    private val preferences = app.getSharedPreferences("com.galvemex.mobilesdk", Context.MODE_PRIVATE)
    private val inUse = mutableSetOf<PairedDevice>()
    private var cleanups = 0
    private lateinit var mobileCore: MobileCoreController

    @Before
    fun setUp() {
        SimulatedPair.reset()
        configure()
    }

    private fun configure() {
        val decorator = InfoRepositoryForwardCompatibilityDecorator(logger, requiredInterface.infoRepository)
        MobileCoreController.configure(app, handler, InfoRepositoryWrapper(decorator), object : LogService {
            override fun error(source: String?, message: String?) = logger.error(source!!, message!!)
            override fun warning(source: String?, message: String?) = logger.warning(source!!, message!!)
            override fun info(source: String?, message: String?) = logger.info(source!!, message!!)
            override fun debug(source: String?, message: String?) = logger.debug(source!!, message!!)
        }, MobileCoreController.MobileCoreConfiguration(false, true))
        mobileCore = MobileCoreController.sharedInstance
    }

    @After
    fun dispose() {
        MobileCoreController.dispose()
        thread.quitSafely()
    }

    private fun storage() = PairedDeviceStorage(
        preferences, MCPairedDeviceSerializer(mobileCore.deviceSerializer, logger, handler), logger, handler
    )

    private fun pairingService(storage: PairedDeviceStorage = storage()) = PairingServiceImpl(
        mobileCore.pairingService, storage, rcFactory(), requiredInterface, { devices -> devices.any { it in inUse } }, { cleanups++ }
    )

    private fun rcFactory() = RemoteControlFactory(
        app, handler, logger, InfoRepositoryForwardCompatibilityDecorator(logger, requiredInterface.infoRepository),
        requiredInterface.fittingStateClientConfiguration, requiredInterface.networkConfig
    )

    private fun <T> await(request: ((T) -> Unit) -> Unit): T {
        val answers = LinkedBlockingQueue<Any>()
        request { answers.add(it as Any) }
        @Suppress("UNCHECKED_CAST")
        return answers.poll(5, TimeUnit.SECONDS) as T
    }

    private fun discoverBoth(): List<DiscoveredDevice> {
        val discovery = DiscoveryServiceImpl(mobileCore.deviceDiscoveryService, requiredInterface, handler.asCoroutineDispatcher())
        val found = LinkedBlockingQueue<DiscoveredDevice>()
        discovery.start { found.add(it) }
        val devices = List(2) { found.poll(5, TimeUnit.SECONDS)!! }.sortedBy { it.side }
        assertNull("each device is reported once", found.poll(300, TimeUnit.MILLISECONDS))
        discovery.stop()
        return devices
    }

    private fun pairBoth(pairing: PairingServiceImpl) = discoverBoth().map {
        (await<AsyncResult<PairedDevice, SMError>> { done -> pairing.pair(it, done) } as AsyncResult.Success).result
    }

    @Test
    fun discoveryFindsThePairOnceEachAndStops() {
        val (left, right) = discoverBoth()
        assertEquals(listOf(Side.LEFT, Side.RIGHT), listOf(left.side, right.side))
        assertEquals(SimulatedPair.left.descriptor.serialNumber, left.serialNumber)
        assertEquals(SimulatedPair.right.descriptor.serialNumber, right.serialNumber)
        assertEquals("SIMHI", left.productId.hardwareType)
        assertEquals("2.1.0", right.productId.firmwareVersion.toString())
        assertEquals(left.binauralGroupId, right.binauralGroupId)
        assertFalse(syncCond(handler) { mobileCore.deviceDiscoveryService.isDiscovering })
    }

    @Test
    fun pairingPersistsRefusesDevicesInUseAndUnpairs() {
        val pairing = pairingService()
        SimulatedPair.right.pairable = false
        val refused = await<AsyncResult<PairedDevice, SMError>> { pairing.pair(discoverBoth()[1], it) }
        assertEquals(PairingFailureReason.REMOTE_NOT_PAIRABLE, ((refused as AsyncResult.Failure).error as SMError.PairingFailure).reason)
        SimulatedPair.right.pairable = true

        val (left, right) = pairBoth(pairing)
        assertEquals(setOf(left, right), pairing.pairedDevices.value)

        // A restart: the core is configured again and a new storage reads the same preferences.
        MobileCoreController.dispose()
        configure()
        val restored = storage().pairedDevices.value
        assertEquals(setOf(left.serialNumber, right.serialNumber), restored.map { it.serialNumber }.toSet())
        assertSame(SimulatedPair.left, restored.first { it.side == Side.LEFT }.mcDevice)

        val pairing2 = pairingService()
        inUse += left
        val pairAgain = await<AsyncResult<PairedDevice, SMError>> { pairing2.pair(discoverBoth()[0], it) }
        val unpairInUse = await<AsyncResult<Unit, SMError>> { pairing2.unpair(left, it) }
        listOf(pairAgain, unpairInUse).forEach {
            assertTrue(((it as AsyncResult.Failure).error as SMError.InvalidArgument).reason is InvalidArgumentReason.DeviceInUse)
        }

        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { pairing2.unpair(right, it) })
        assertEquals(setOf(left), pairing2.pairedDevices.value)
        assertEquals(setOf(left), storage().pairedDevices.value)
        assertFalse(SimulatedPair.right.isPaired)
        assertEquals(1, cleanups)
    }

    @Test
    fun hearingDeviceContextOfAPairedDeviceAndItsPayload() {
        val (left, _) = pairBoth(pairingService())
        val record = left.hearingDeviceContext()
        assertEquals(
            listOf(left.contextId.value, left.serialNumber, left.binauralGroupId!!.toLong(), "SIMHI", "2.1.0"),
            listOf(record.contextId, record.serial, record.binauralGroupId, record.hardwareType, record.firmwareVersion)
        )
        val payload = Json.parseToJsonElement(record.toPayload()).jsonObject
        assertEquals(setOf("MobileSdk/HearingDeviceContext/0.1.1"), payload.keys)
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
        assertEquals(1 to thread, seen.poll(5, TimeUnit.SECONDS))
        token.unregister()
        observable.value = 2
        assertEquals(thread, syncCond(handler) { Thread.currentThread() })
        assertNull(seen.poll(100, TimeUnit.MILLISECONDS))

        val storage = storage()
        val (left, right) = pairBoth(pairingService(storage))
        val validator = DeviceCombinationValidatorImpl(logger, storage)
        validator.validate<PairingServiceImpl>(setOf(left, right), "test")
        SimulatedPair.right.descriptor = SimulatedPair.right.descriptor.copy(binauralGroupId = byteArrayOf(1))
        val error = try {
            validator.validate<PairingServiceImpl>(setOf(left, right), "test")
            null
        } catch (e: SMException) {
            e.error
        }
        val reason = ((error as SMError.InvalidArgument).reason as InvalidArgumentReason.InvalidDeviceSet).reason
        assertTrue(reason is InvalidDeviceSetReason.DifferentBinauralGroupId)
    }

    @Test
    fun connectionServiceConnectsTheSetAndFollowsDrops() {
        val storage = storage()
        val (left, right) = pairBoth(pairingService(storage))
        val connections = ConnectionService(setOf(left, right), logger, handler, ConnectionUsage.Standard, storage)
        val states = LinkedBlockingQueue<ServiceConnectionState>()
        val errors = LinkedBlockingQueue<SMError>()
        connections.state.register { states.add(it) }
        await<AsyncResult<Unit, SMError>> { connections.start(it) { error -> errors.add(error) } }
        fun awaitState(type: Class<out ServiceConnectionState>): ServiceConnectionState {
            while (true) states.poll(5, TimeUnit.SECONDS)!!.let { if (type.isInstance(it)) return it }
        }
        awaitState(ServiceConnectionState.Connected::class.java)

        SimulatedPair.right.dropConnections()
        val partly = awaitState(ServiceConnectionState.PartiallyConnected::class.java)
        assertEquals(DeviceConnectionState.Disconnected(DeviceConnectionState.DisconnectReason.REMOTE_TERMINATED), partly.connectionsStates[right])

        connections.stop()
        awaitState(ServiceConnectionState.Disconnected::class.java)
        SimulatedPair.left.connectionFailure = MCConnectionFailureReason.BluetoothAdapterTurnedOff
        connections.start(null) { errors.add(it) }
        val failure = errors.poll(5, TimeUnit.SECONDS) as SMError.ConnectionFailure
        assertEquals(left, failure.device)
        assertTrue(failure.reason is ConnectionFailureReason.BluetoothAdapterTurnedOff)
    }
}
