/*
 * Provides the shared fixture for every SDK test. Before each test it resets the simulated pair,
 * builds a RequiredInterface, configures the SDK with it and keeps the shared instance in sdk. The
 * RequiredInterface uses the Robolectric application, a dedicated HandlerThread handler, a
 * printing logger, an analytics logger that records events, a consent provider backed by mutable
 * fields, and a token source that answers at once. After each test it disposes whatever instance
 * is still shared and quits the thread. The helpers drive the SDK's callback API from the test
 * thread: syncCond and until read state on the handler thread, and await turns a callback into a
 * return value. discoverBoth and pairBoth go through the real services to give tests two paired
 * devices. Subclasses can override infoRepository, logEvent and networkBaseUrl before configureSdk
 * reads them.
 */
package com.galvemex.mobilesdk

import android.os.Handler
import android.os.HandlerThread
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.SimulatedPair
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.requiredinterface.AccessToken
import com.galvemex.mobilesdk.requiredinterface.AnalyticsLogger
import com.galvemex.mobilesdk.requiredinterface.AuthToken
import com.galvemex.mobilesdk.requiredinterface.Consent
import com.galvemex.mobilesdk.requiredinterface.ConsentObserver
import com.galvemex.mobilesdk.requiredinterface.ConsentProvider
import com.galvemex.mobilesdk.requiredinterface.DefaultInfoRepository
import com.galvemex.mobilesdk.requiredinterface.FittingStateClientConfiguration
import com.galvemex.mobilesdk.requiredinterface.InfoRepository
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.requiredinterface.MessageSeverity
import com.galvemex.mobilesdk.requiredinterface.NetworkConfig
import com.galvemex.mobilesdk.requiredinterface.OAuth2ClientCredentialsTokenConfiguration
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.requiredinterface.UserAgent
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceService
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.discovery.DiscoveredDevice
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The SDK as the app starts it: GalvemexMobile.configure with the app's context, a HandlerThread
 * handler and the device core stand-in's simulated pair; the services come from its getters.
 */
@Config(instrumentedPackages = ["com.galvemex.remotecontrol", "com.galvemex.monitoring", "com.galvemex.health.db", "mono.com"])
abstract class GalvemexMobileTestBase {
    protected val app = RuntimeEnvironment.getApplication()
    /**
     * The thread is started when the instance is built, so its looper exists for the handler.
     * JUnit builds a new instance per test, so each test gets its own thread.
     */
    protected val thread = HandlerThread("sdk").apply { start() }
    protected val handler = Handler(thread.looper)
    protected val logger = object : Logger {
        override fun logMessage(severity: MessageSeverity, tag: String, message: String) = println("$severity $tag $message")
    }
    /**
     * Events are added from SDK threads while the test thread reads them, hence the copy-on-write
     * list.
     */
    protected val events = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    protected val consentObservers = CopyOnWriteArrayList<ConsentObserver>()
    /**
     * The provider reads this on every access, so assigning it changes what the SDK sees.
     * Observers are not notified automatically.
     */
    protected var consents = listOf<Consent>()
    /**
     * Lazy, so the repository is built only when configureSdk reads it, and a subclass override
     * replaces it entirely.
     */
    protected open val infoRepository: InfoRepository by lazy { DefaultInfoRepository(app) }
    protected lateinit var requiredInterface: RequiredInterface
    protected lateinit var sdk: GalvemexMobile

    @Before
    fun configureSdk() {
        // The simulated pair is global, and tests change its pairable flag, descriptor and
        // connection failure, so it is reset before each configure.
        SimulatedPair.reset()
        requiredInterface = RequiredInterface(
            context = app,
            handler = handler,
            infoRepository = infoRepository,
            logger = logger,
            analyticsLogger = object : AnalyticsLogger {
                // Forwards to the open logEvent so a subclass can intercept events.
                override fun logEvent(name: String, params: Map<String, String>) = this@GalvemexMobileTestBase.logEvent(name, params)
            },
            fittingStateClientConfiguration = FittingStateClientConfiguration(
                OAuth2ClientCredentialsTokenConfiguration("http://127.0.0.1/token", "id", "secret", "scope", timeout = 1000),
                "http://127.0.0.1/fitting", 1000, 1000, 100
            ),
            consentProvider = object : ConsentProvider {
                override val consents get() = this@GalvemexMobileTestBase.consents
                // The empty let turns the Boolean from add and remove into Unit.
                override fun registerConsentObserver(observer: ConsentObserver) = consentObservers.add(observer).let { }
                override fun unregisterConsentObserver(observer: ConsentObserver) = consentObservers.remove(observer).let { }
            },
            networkConfig = NetworkConfig(networkBaseUrl(), "key", UserAgent("test"), object : AuthToken {
                // Answers synchronously with a fixed token and never fails.
                override fun getAccessToken(result: (AsyncResult<AccessToken, SMError>) -> Unit) = result(AsyncResult.Success(AccessToken("token")))
            })
        )
        // getShared throws InvalidState until configure has run, so the order matters.
        GalvemexMobile.configure(requiredInterface)
        sdk = GalvemexMobile.getShared()
    }

    protected open fun logEvent(name: String, params: Map<String, String>) {
        events.add(name to params)
    }

    /** The backend's address; a test with a server on 127.0.0.1 gives its own. */
    protected open fun networkBaseUrl() = "http://127.0.0.1/"

    @After
    fun disposeSdk() {
        // A test may already have disposed the SDK, in which case getShared throws and runCatching
        // yields null. Otherwise this disposes the current instance, which may be a newer one than
        // sdk.
        runCatching { GalvemexMobile.getShared() }.getOrNull()?.dispose()
        // quitSafely lets messages already queued, such as those from dispose, run before the
        // looper stops.
        thread.quitSafely()
    }

    /**
     * Lets a test write device[id] = bytes to put raw object bytes into the device's objects map,
     * keyed by the id's value.
     */
    protected operator fun Device.set(id: DeviceObjectId, bytes: ByteArray) {
        objects[id.value] = bytes
    }

    /** Shared client data of schema 1.8 that holds the country code CH. */
    protected fun swissSharedClientData() = ByteArray(97).also { it[0] = 0x18; it[95] = 'C'.code.toByte(); it[96] = 'H'.code.toByte() }

    /**
     * Runs work on the SDK's handler thread and returns its result to the caller.
     */
    protected fun <T> syncCond(work: () -> T): T = com.galvemex.mobilesdk.common.internal.syncCond(handler, work)

    /**
     * Re-evaluates check on the handler thread every 20 ms. After ten seconds without it holding,
     * the assertion fails the test.
     */
    protected fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!syncCond(check)) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * request gets a callback that queues the answer. After ten seconds the poll returns null
     * despite T, so the caller's following cast or comparison fails.
     */
    protected fun <T> await(request: ((T) -> Unit) -> Unit): T {
        val answers = LinkedBlockingQueue<Any>()
        // The queue takes only non-null values, so a null answer throws here.
        request { answers.add(it as Any) }
        @Suppress("UNCHECKED_CAST")
        return answers.poll(10, TimeUnit.SECONDS) as T
    }

    /** Starts [service] and waits until it runs on every device. */
    protected fun startRunning(service: DeviceService) {
        assertEquals(AsyncResult.Success(Unit), await<AsyncResult<Unit, SMError>> { service.start(it, null) })
        // Polls until every entry in deviceStates is RUNNING. An empty map passes at once.
        until { service.deviceStates.value.values.all { it == DeviceState.RUNNING } }
    }

    /** Both devices as the discovery service reports them, left first. */
    protected fun discoverBoth(): List<DiscoveredDevice> {
        val discovery = sdk.getDiscoveryService()
        val found = LinkedBlockingQueue<DiscoveredDevice>()
        discovery.start { found.add(it) }
        // Each of the two reports must arrive within five seconds, or the !! throws. Sorting by
        // side puts LEFT before RIGHT, and discovery is stopped once both are taken.
        return List(2) { found.poll(5, TimeUnit.SECONDS)!! }.sortedBy { it.side }.also { discovery.stop() }
    }

    /** Discovers and pairs both devices through the SDK's services: (left, right). */
    protected fun pairBoth(): List<PairedDevice> = discoverBoth().map {
        (await<AsyncResult<PairedDevice, SMError>> { done -> sdk.getPairingService().pair(it, done) } as AsyncResult.Success).result
    }
}
