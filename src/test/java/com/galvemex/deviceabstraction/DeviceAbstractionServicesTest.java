/*
 * Checks three small services. The first is the device-identity serializer's round trip and its
 * two rejection messages. The second is the log service's tag and message layout as it reaches
 * Android's log, read back through Robolectric's log shadow, along with the analytics logger's
 * typed parameters. The third is the executor's named worker threads and its main-thread check.
 */
package com.galvemex.deviceabstraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.galvemex.mobileapps.deviceabstractionhardware.DeviceIdentity;
import com.galvemex.mobileapps.deviceabstractionhardware.LogService;
import com.galvemex.mobileapps.deviceabstractionhardware.ThreadType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceAbstractionServicesTest {

    @Test
    public void identitySerializerRoundTripsAndRejectsBadStrings() {
        DeviceIdentitySerializerImpl serializer = new DeviceIdentitySerializerImpl();
        String serialized = serializer.serialize(new DeviceIdentityImpl("00:11:22:33:44:55"));
        DeviceIdentity identity = serializer.deserialize(serialized);
        assertTrue(identity.equals(new DeviceIdentityImpl("00:11:22:33:44:55")));
        assertEquals("00:11:22:33:44:55", identity.toString());

        // Valid JSON with an unknown serialVersion fails with its own message, distinct from input
        // that is not JSON at all, such as a bare address.
        assertEquals("Not supported serialization format.", assertThrows(RuntimeException.class,
                () -> serializer.deserialize("{\"serialVersion\":\"2.0\",\"address\":\"00:11:22:33:44:55\"}")).getMessage());
        assertEquals("Could not deserialize DeviceIdentity", assertThrows(RuntimeException.class,
                () -> serializer.deserialize("00:11:22:33:44:55")).getMessage());
    }

    @Test
    public void logServicesTagAndLevelAndAnalyticsEventsReachTheHostLogger() {
        LogService log = new LogServiceExImpl(new LogServiceImpl());
        log.error("ExecutorImpl", "e");
        log.warning("BluetoothAdapterReceiver", "w");
        log.info("BondReceiver", "i");
        log.debug("BlePeripheral", "d");
        // The wrapped logger puts the calling method's name into each message, so filtering on it
        // keeps only this test's lines among everything ShadowLog has collected.
        String method = "logServicesTagAndLevelAndAnalyticsEventsReachTheHostLogger() ";
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(method)) lines.add(item.type + "|" + item.tag + "|" + item.msg);
        }
        // Tags get a DA/ prefix and are padded to 23 characters. A longer tag, such as DA/ plus
        // BluetoothAdapterReceiver at 27 characters, keeps its first 21 and ends in two dots.
        // Messages start with the thread name in parentheses.
        assertEquals(List.of(
                Log.ERROR + "|DA/ExecutorImpl        |(main ) " + method + "e",
                Log.WARN + "|DA/BluetoothAdapterRe..|(main ) " + method + "w",
                Log.INFO + "|DA/BondReceiver        |(main ) " + method + "i",
                Log.DEBUG + "|DA/BlePeripheral       |(main ) " + method + "d"), lines);

        AnalyticsLoggerImpl analytics = new AnalyticsLoggerImpl();
        final List<String> events = new ArrayList<>();
        analytics.setLogger((event, params) -> events.add(event + " " + params.getInt("rssi") + " " + params.getString("side")));
        HashMap<String, String> params = new HashMap<>();
        // A key ending in _i reaches the host logger as an int under the key without the suffix,
        // so rssi_i arrives as rssi with -60; other keys stay strings.
        params.put("rssi_i", "-60");
        params.put("side", "left");
        analytics.logEvent("da_connect", params);
        assertEquals(List.of("da_connect -60 left"), events);
    }

    @Test
    public void executorRunsWorkOnANamedThreadAndTellsTheThreadType() throws Exception {
        final ExecutorImpl executor = new ExecutorImpl(new LogServiceImpl());
        final BlockingQueue<String> ran = new ArrayBlockingQueue<>(1);
        executor.execute("da-worker", new com.galvemex.mobileapps.deviceabstractionhardware.Runnable() {
            @Override
            public void run() {
                ran.add(Thread.currentThread().getName() + " " + executor.threadType());
            }
        });
        // poll waits at most five seconds, so a task that never runs fails the test instead of
        // hanging it. The worker thread carries the given name and is not the main UI thread.
        assertEquals("da-worker NOT_MAIN_UI_THREAD", ran.poll(5, TimeUnit.SECONDS));
        // The test body runs on Robolectric's main looper thread, so the same call reports
        // MAIN_UI_THREAD here.
        assertEquals(ThreadType.MAIN_UI_THREAD, executor.threadType());
    }
}
