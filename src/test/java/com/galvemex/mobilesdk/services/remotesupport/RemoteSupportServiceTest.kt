package com.galvemex.mobilesdk.services.remotesupport

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.galvemex.mobilecore.DevicePrivateLabel
import com.galvemex.mobilecore.LogService
import com.galvemex.mobilecore.MobileCoreController
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.requiredinterface.AccessToken
import com.galvemex.mobilesdk.requiredinterface.AuthToken
import com.galvemex.mobilesdk.requiredinterface.ConsentObserver
import com.galvemex.mobilesdk.requiredinterface.ConsentProvider
import com.galvemex.mobilesdk.requiredinterface.FittingStateClientConfiguration
import com.galvemex.mobilesdk.requiredinterface.NetworkConfig
import com.galvemex.mobilesdk.requiredinterface.OAuth2ClientCredentialsTokenConfiguration
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.requiredinterface.UserAgent
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.internal.InfoRepositoryWrapper
import com.galvemex.mobilesdk.services.common.internal.MCPairedDeviceSerializer
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.discovery.DiscoveredDevice
import com.galvemex.mobilesdk.services.discovery.internal.DiscoveryServiceImpl
import com.galvemex.mobilesdk.services.pairing.internal.PairingServiceImpl
import com.galvemex.mobilesdk.services.remotesupport.internal.RemoteSupportServiceImpl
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
import kotlinx.coroutines.android.asCoroutineDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The remote-support service built as GalvemexMobile.getRemoteSupportService builds it, over the
 * device core stand-in's pair (paired through the pairing service) and a HandlerThread handler.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteSupportServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val thread = HandlerThread("sdk").apply { start() }
    private val handler = Handler(thread.looper)
    private val requiredInterface = RequiredInterface(
        context = app,
        handler = handler,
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
    private val logger = requiredInterface.logger

    @Before
    fun setUp() {
        SimulatedPair.reset()
        val decorator = InfoRepositoryForwardCompatibilityDecorator(logger, requiredInterface.infoRepository)
        MobileCoreController.configure(app, handler, InfoRepositoryWrapper(decorator), object : LogService {
            override fun error(source: String?, message: String?) = logger.error(source!!, message!!)
            override fun warning(source: String?, message: String?) = logger.warning(source!!, message!!)
            override fun info(source: String?, message: String?) = logger.info(source!!, message!!)
            override fun debug(source: String?, message: String?) = logger.debug(source!!, message!!)
        }, MobileCoreController.MobileCoreConfiguration(false, true))
    }

    @After
    fun tearDown() {
        MobileCoreController.dispose()
        thread.quitSafely()
    }

    @Test
    fun sessionReachesThePairedDevices() {
        val mobileCore = MobileCoreController.sharedInstance
        val storage = PairedDeviceStorage(
            app.getSharedPreferences("com.galvemex.mobilesdk", Context.MODE_PRIVATE),
            MCPairedDeviceSerializer(mobileCore.deviceSerializer, logger, handler), logger, handler
        )
        val pairing = PairingServiceImpl(mobileCore.pairingService, storage, requiredInterface, { false }, {})
        val discovery = DiscoveryServiceImpl(mobileCore.deviceDiscoveryService, requiredInterface, handler.asCoroutineDispatcher())
        val found = LinkedBlockingQueue<DiscoveredDevice>()
        discovery.start { found.add(it) }
        val discovered = List(2) { found.poll(5, SECONDS)!! }
        discovery.stop()
        val paired = LinkedBlockingQueue<Any>()
        discovered.forEach {
            pairing.pair(it) { result -> paired.add(result) }
            assertTrue(paired.poll(5, SECONDS) is AsyncResult.Success<*>)
        }
        SimulatedPair.right.descriptor = SimulatedPair.right.descriptor.copy(privateLabel = DevicePrivateLabel.Amplifon)

        val service = RemoteSupportServiceImpl(
            app, handler, logger, requiredInterface.networkConfig, RemoteSupportConfiguration(), storage
        )
        val events = LinkedBlockingQueue<Any>()
        Factory.session.start(object : Session.Listener {
            override fun didChangeConnectionStatus(status: ConnectionStatus) {
                events.add(status.deviceHandle to status.state)
            }
            override fun didReceiveConnectionData(deviceHandle: Int, data: ByteArray) {
                events.add(deviceHandle to data.toList())
            }
            override fun didReboot(serialNumber: String) {
                events.add(serialNumber)
            }
        })
        val (left, right) = Factory.session.pairedDevices.sortedBy { it.side }
        assertEquals(DeviceFittingSide.LEFT to DeviceFittingSide.RIGHT, left.side to right.side)
        assertEquals(SimulatedPair.left.descriptor.serialNumber, left.serialNumber)
        assertEquals(RemoteSupportPrivateLabel.AMPLIFON.value to RemoteSupportPrivateLabel.NO.value, right.privateLabel to left.privateLabel)

        fun expect(vararg expected: Any) = expected.forEach { assertEquals(it, events.poll(5, SECONDS)) }
        Factory.session.connect(7, left)
        expect(7 to CONNECTING, 7 to CONNECTED)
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
        expect(left.serialNumber)
    }

    @Test
    fun validateAndURLEncodeTakesOnlyAUuid() {
        val rid = "123e4567-e89b-12d3-A456-426614174000"
        assertEquals(rid, validateAndURLEncode(rid))
        listOf("", "not-a-uuid", "$rid&x=1", rid.replace("-", ""), rid.replace('A', 'g')).forEach {
            assertThrows(IllegalArgumentException::class.java) { validateAndURLEncode(it) }
        }
    }
}
