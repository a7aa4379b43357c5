/*
 * Exercises the platform abstraction implementations under Robolectric: hashing, UUIDs and URL
 * building, the HTTP client against a local MockWebServer, and log filtering. It also covers
 * location-services state and its observers, key-value and persistent storage, the operation
 * dispatcher and sequential queue, timers, and web connectivity. Each test builds its own
 * instances from the Robolectric application. The one PlatformLogger is passed into the HTTP
 * client, the location manager and the connectivity object, so their logs land in ShadowLog. Code
 * driven by broadcasts is tested by sending the intent and then idling the main looper, where the
 * receivers run.
 */
package com.galvemex.mobileapps.platformabstraction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import android.util.Log
import com.galvemex.mobileapps.coreutilities.framework.ActivityProvider
import com.galvemex.mobileapps.platformabstraction.location.LocationServicesManager
import com.galvemex.mobileapps.platformabstraction.persistentstorage.impl.PersistentStorageRepository
import com.galvemex.mobileapps.platformabstraction.storage.impl.KeyValueStore
import com.galvemex.mobileapps.platformabstraction.threading.Command
import com.galvemex.mobileapps.platformabstraction.threading.impl.Dispatcher
import com.galvemex.mobileapps.platformabstraction.threading.impl.SequentialDispatchQueueFactory
import com.galvemex.mobileapps.platformabstraction.timer.impl.TimerFactory
import com.galvemex.mobileapps.platformabstraction.webconnectivity.impl.WebConnectivity
import com.galvemex.mobileapps.platformabstraction.hashing.impl.HashFactory as HashFactoryImpl
import com.galvemex.mobileapps.platformabstraction.logging.impl.PlatformLogger as PlatformLoggerImpl
import com.galvemex.mobileapps.platformabstraction.threading.impl.Operation as OperationImpl
import com.galvemex.mobileapps.platformabstraction.uuid.impl.UuidFactory as UuidFactoryImpl
import com.galvemex.mobileapps.platformabstraction.web.impl.HttpClient as HttpClientImpl
import com.galvemex.mobileapps.platformabstraction.web.impl.UrlFactory as UrlFactoryImpl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.InetAddress
import java.security.MessageDigest
import java.util.Collections
import java.util.Date
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class PlatformAbstractionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared by the tests; the logging test changes its exclude filter, which cannot leak because
     * JUnit builds a new test instance per method.
     */
    private val logger = PlatformLoggerImpl(app)

    /**
     * Wraps a lambda in a Command and then in an Operation, for the dispatcher and queue tests.
     */
    private fun op(block: () -> Unit) = OperationImpl(Command { block() })
    /**
     * Runs everything posted to the main looper, so broadcast receivers and their observers have
     * fired before the next assertion.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun hashUuidAndUrls() {
        val digest = MessageDigest.getInstance("SHA-256").digest("abc".toByteArray())
        // hash256 is expected to return the Base64 of the SHA-256 digest followed by a newline.
        assertEquals(java.util.Base64.getEncoder().encodeToString(digest) + "\n", HashFactoryImpl().hash256("abc".toByteArray()))
        val uuid = UuidFactoryImpl().generateUuid()
        // UUID.fromString accepts either case but toString gives lowercase, so the round trip
        // checks for the canonical lowercase form.
        assertEquals(uuid, UUID.fromString(uuid).toString())
        assertNotEquals(uuid, UuidFactoryImpl().generateUuid())

        val urls = UrlFactoryImpl()
        assertEquals("http://h/x", urls.createUrl("http://h/x")!!.urlString)
        // A string that is not a URL gives null rather than throwing.
        assertNull(urls.createUrl("no url"))
        // Parameter values are form-encoded, so the space becomes a plus.
        assertEquals("http://h/x?a=b+c", urls.createParameterizedUrl("http://h/x", hashMapOf("a" to "b c"))!!.urlString)
        // An existing query is kept, and the new parameter is joined to it with an ampersand.
        assertEquals("http://h/x?y=1&a=b", urls.createParameterizedUrl("http://h/x?y=1", hashMapOf("a" to "b"))!!.urlString)
    }

    @Test
    fun httpGetPostAndNotFound() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        try {
            val client = HttpClientImpl(logger)
            val url = Url("http://127.0.0.1:${server.port}/api")
            server.enqueue(MockResponse().setBody("got"))
            val get = client.executeRequest(HttpRequestType.GET, url, arrayListOf(HttpHeader("X-Key", "k1")), null)
            assertEquals(HttpStatusCode.OK, get.statusCode)
            assertEquals("got", get.body)
            // takeRequest returns requests in arrival order; this checks the method and the custom
            // header that were actually sent.
            server.takeRequest().let { assertEquals("GET", it.method); assertEquals("k1", it.getHeader("X-Key")) }

            server.enqueue(MockResponse().setBody("posted"))
            val post = client.executeRequest(HttpRequestType.POST, url, arrayListOf(HttpHeader("Content-Type", "text/plain")), "payload")
            assertEquals("posted", post.body)
            server.takeRequest().let {
                assertEquals("POST", it.method)
                assertEquals("text/plain", it.getHeader("Content-Type"))
                assertEquals("payload", it.body.readUtf8())
            }

            server.enqueue(MockResponse().setResponseCode(404).setBody("missing"))
            val missing = client.executeRequest(HttpRequestType.GET, url, null, null)
            assertEquals(HttpStatusCode.NOT_FOUND, missing.statusCode)
            // A 404 maps to NOT_FOUND, and the client gives an empty body rather than the server's
            // text.
            assertEquals("", missing.body)

            // A body cut off on the way is an error, not a shorter success.
            server.enqueue(MockResponse().setChunkedBody("line\n".repeat(20000), 1024).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
            // The server drops the socket partway through a long chunked body, and the client
            // reports UNSPECIFIED.
            assertEquals(HttpStatusCode.UNSPECIFIED, client.executeRequest(HttpRequestType.GET, url, null, null).statusCode)
        } finally {
            // Shut down in finally, so a failed assertion does not leave the server running.
            server.shutdown()
        }
    }

    @Test
    fun loggingHonoursTheExcludeFilter() {
        ShadowLog.clear()
        // With DEBUGGING excluded, only the warning below reaches the log.
        logger.excludeFilter = arrayListOf(LogLevel.DEBUGGING)
        logger.log(LogLevel.DEBUGGING, "hidden")
        logger.log(LogLevel.WARNING, "shown")
        // Filtering on the logger's thread tag ignores other logs that Robolectric records.
        val logs = ShadowLog.getLogs().filter { it.tag.startsWith("(thread #") }
        // Messages are prefixed with the package name.
        assertEquals(listOf("${app.packageName} shown"), logs.map { it.msg })
        assertEquals(Log.WARN, logs[0].type)
    }

    @Test
    fun locationServicesStateObserversAndEnable() {
        // Shadow of the real LocationManager, used to switch location on and off.
        val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // A started activity is given to the manager, because enable may start an activity for a
        // result.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = LocationServicesManager(app, ActivityProvider { activity }, logger)
        locationManager.setLocationEnabled(false)
        assertFalse(manager.isEnabled)

        val states = mutableListOf<Boolean>()
        val observer = LocationServicesObserver { states += it }
        manager.registerObserver(observer)
        locationManager.setLocationEnabled(true)
        // Changing the shadow's state alone notifies no one; the broadcast reaches the manager's
        // receiver once the looper is idled.
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        idleMain()
        assertTrue(manager.isEnabled)
        assertEquals(true, states.last())

        manager.unregisterObserver(observer)
        // Removing an observer that is already gone must not throw.
        manager.unregisterObserver(observer) // an unknown observer is ignored
        states.clear()
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        idleMain()
        // After unregistering, the broadcast reaches no observer.
        assertEquals(emptyList<Boolean>(), states)

        // Enabled: the settings check passes and no dialog opens.
        manager.enable()
        idleMain()
        // nextStartedActivityForResult is null when nothing was started.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // Disabled: the failed check opens the resolution for a result.
        locationManager.setLocationEnabled(false)
        manager.enable()
        idleMain()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.action)
        // The request code is the manager's own LOCATION_CODE constant.
        assertEquals(LocationServicesManager.LOCATION_CODE, started.requestCode)
    }

    @Test
    fun keyValueStoreAndPersistentStorage() {
        // A private preferences file named kv backs the store.
        val store = KeyValueStore(app.getSharedPreferences("kv", Context.MODE_PRIVATE))
        assertTrue(store.storeString("name", "left"))
        assertTrue(store.storeBool("on", true))
        assertTrue(store.storeDate("at", Date(1234L)))
        assertEquals("left", store.retrieveString("name", ""))
        assertTrue(store.retrieveBool("on", false))
        // The date comes back with the exact milliseconds it was stored with.
        assertEquals(Date(1234L), store.retrieveDate("at", Date(0)))
        // allKeys holds exactly the three keys written.
        assertEquals(setOf("name", "on", "at"), store.allKeys.toSet())
        store.removeKey("name")
        assertFalse(store.hasKey("name"))
        assertTrue(store.hasKey("on"))

        val repository = PersistentStorageRepository(app)
        // Every storage type runs the same write, read and delete cycle.
        for (type in PersistentStorageType.values()) {
            // A topic per type keeps the storages apart.
            val storage = repository.getStorage(type, "topic-$type")
            // One error object is reused through the cycle; each call sets its outcome there.
            val error = PersistentStorageError()
            storage.writeElement("id", byteArrayOf(1, 2), error) // a key shorter than 3 characters
            assertEquals(PersistentStorageErrorType.NONE, error.errorType)
            assertTrue(storage.hasElement("id", error))
            assertArrayEquals(byteArrayOf(1, 2), storage.readElement("id", error))
            storage.deleteElement("id", error)
            assertFalse(storage.hasElement("id", error))
            // Reading a deleted key gives an empty array and sets KEY_NOT_FOUND.
            assertArrayEquals(ByteArray(0), storage.readElement("id", error))
            assertEquals(PersistentStorageErrorType.KEY_NOT_FOUND, error.errorType)
        }
    }

    @Test
    fun threadingDispatcherCompositesAndSequentialQueue() {
        // Synchronised because commands and callbacks append from dispatcher and queue threads.
        val seen = Collections.synchronizedList(mutableListOf<String>())
        val dispatcher = Dispatcher()
        // dispatchAndWait returns after both the command and its callback have run, in that order.
        dispatcher.dispatchAndWait(OperationImpl({ seen += "command" }, { seen += "callback" }))
        assertEquals(listOf("command", "callback"), seen)

        val ran = AtomicInteger()
        // A factory, so each call gives a fresh composite; ran is shared, so its completion
        // records the running total: done 2 here, then done 4, then done 6.
        val composite = { CompositeOperation(arrayListOf(op { ran.incrementAndGet() }, op { ran.incrementAndGet() })) { seen += "done ${ran.get()}" } }
        seen.clear()
        dispatcher.dispatchCompositeAndWait(composite())
        assertEquals(listOf("done 2"), seen)

        val queue = SequentialDispatchQueueFactory().create("queue")
        seen.clear()
        // Earlier operations sleep longer, 25 ms for the first down to 5 ms for the fifth, so only
        // one-at-a-time execution yields the order 1 to 5.
        for (i in 1..5) queue.enqueue(op { Thread.sleep(5L * (6 - i)); seen += "$i" })
        // The composite's two operations raise ran to 4, and the call waits for its completion.
        queue.enqueueCompositeAndWait(composite())
        queue.enqueueAndWait(op { seen += "last" })
        assertEquals(listOf("1", "2", "3", "4", "5", "done 4", "last"), seen)
        // What was queued before the shutdown still runs, composites included.
        seen.clear()
        queue.enqueue(op { Thread.sleep(50) })
        queue.enqueueComposite(composite())
        // shutdown returns only after the sleeping operation and the queued composite have run, so
        // done 6 is already recorded.
        queue.shutdown()
        assertEquals(listOf("done 6"), seen)
    }

    @Test
    fun timersTickAndStop() {
        val factory = TimerFactory()
        val once = CountDownLatch(1)
        // A one-shot timer after 0.05 seconds; the latch waits up to two seconds for it.
        factory.createTimer(0.05, false) { once.countDown() }
        assertTrue(once.await(2, TimeUnit.SECONDS))

        // Snapshot of live threads, so the thread started by the repeating timer can be found by
        // difference.
        val before = Thread.getAllStackTraces().keys
        val ticks = AtomicInteger()
        val three = CountDownLatch(3)
        val repeating = factory.createTimer(0.02, true) { ticks.incrementAndGet(); three.countDown() }
        // Exactly one new thread whose name starts with Timer- must appear for the repeating
        // timer.
        val thread = (Thread.getAllStackTraces().keys - before).single { it.name.startsWith("Timer-") }
        assertTrue(three.await(2, TimeUnit.SECONDS))
        // stop must end that thread, which the join and isAlive check confirm.
        repeating.stop()
        thread.join(2000)
        assertFalse(thread.isAlive)
        val stoppedAt = ticks.get()
        // Sleeping 100 ms covers five 20 ms periods, and no tick may arrive in that time.
        Thread.sleep(100)
        assertEquals(stoppedAt, ticks.get())
    }

    @Test
    fun webConnectivityTypesAndObservers() {
        val connectivity = WebConnectivity(app, logger)
        val cm = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // With the default network of the Robolectric environment, the type is WWAN.
        assertEquals(WebConnectionType.WWAN, connectivity.internetConnectionType)

        val seen = mutableListOf<WebConnectionType>()
        connectivity.registerObserver { seen += it }
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Observers are driven by the CONNECTIVITY_ACTION broadcast, which is delivered when the
        // main looper idles.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idleMain()
        assertEquals(listOf(WebConnectionType.WIFI), seen)
        assertTrue(connectivity.isConnectedToInternet)

        // With no active network, the type read directly is NOT_CONNECTED, without any broadcast.
        cm.setActiveNetworkInfo(null)
        assertEquals(WebConnectionType.NOT_CONNECTED, connectivity.internetConnectionType)
        assertFalse(connectivity.isConnectedToInternet)
    }
}
