/*
 * Drives the SDK end to end under Robolectric and binds every SdkApi to a main-looper Handler, so
 * callbacks stay queued until idle() drains the looper. This lets a test check in-between states
 * such as CONNECTING. Helpers chain discovery into pairing, and later tests open remote control
 * and device channel sessions on the paired devices. A shadow of the listener implementor records
 * in a static list what the remote control forwards to its native side, while plain callbacks
 * append to the per-test events list. setUp clears the static SDK instance and that list, so no
 * test inherits another's state.
 */
package com.galvemex.mobilesdk.chiavenna;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKDiscoveredDevice;
import com.galvemex.mobilesdk.chiavenna.internal.DiscoveryResultImpl;
import com.galvemex.mobilesdk.chiavenna.internal.SdkApiImpl;

import java.util.ArrayList;
import java.util.List;

import mono.com.galvemex.mobilesdk.chiavenna.RemoteControl_ListenerImplementor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The chiavenna jobs through Galvemex.getSdkApi on the main looper, over the bridge's simulated pair. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.galvemex.mobilesdk.chiavenna", "mono.com"},
        shadows = ChiavennaSdkTest.ShadowRemoteControlListener.class)
public class ChiavennaSdkTest {

    /** Stands in for the managed peer: records what reaches the native twin. */
    @Implements(RemoteControl_ListenerImplementor.class)
    public static class ShadowRemoteControlListener {
        /**
         * Static, so it outlives any one listener instance; setUp clears it, and tests match
         * entries such as "connected Left NoFailure", which are built from each method's
         * arguments.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void n_onConnectCompleted(HDSide side, ConnectionFailureReason reason) { calls.add("connected " + side + " " + reason); }

        @Implementation
        protected void n_onConnectionClosed(HDSide side, DisconnectReason reason) { calls.add("closed " + side + " " + reason); }

        @Implementation
        protected void n_onChargePercentChanged(HDSide side, byte percent) { calls.add("charge " + side + " " + percent); }

        @Implementation
        protected void n_onIsChargingChanged(HDSide side, boolean charging) { calls.add("charging " + side + " " + charging); }

        @Implementation
        protected void n_onHearingSystemStateChanged() { calls.add("system"); }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private SdkApi api;

    @Before
    public void setUp() {
        // Nulling the static instance makes the next getSdkApi build a fresh api that loads its
        // pairings from shared preferences; the pairing test repeats this step to simulate a new
        // app session.
        SdkApiImpl.instance = null;
        ShadowRemoteControlListener.calls.clear();
        // Robolectric's default adapter is switched on so that Bluetooth-dependent calls proceed
        // and the adapter service test starts from isEnabled true.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        api = newApi();
    }

    private SdkApi newApi() {
        // A Handler on the main looper keeps results queued on that looper, so nothing arrives
        // until idle() runs.
        return Galvemex.getSdkApi(context, new Handler(Looper.getMainLooper()), true);
    }

    private static void idle() {
        // Runs the tasks now posted to the main looper; tests call it after each asynchronous
        // request, but not in between when they check a pending state or an abort.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<SdkApi.DiscoveryResult> discover() {
        // Results arrive only during idle(); a device reported as disappeared in that window is
        // dropped again, so the list holds only the devices still present when discovery stops.
        List<SdkApi.DiscoveryResult> found = new ArrayList<>();
        api.startDiscovery(new SdkApi.DiscoveryCallback() {
            public void onDeviceDiscovered(SdkApi.DiscoveryResult result) { found.add(result); }
            public void onDeviceButtonPressed(SdkApi.DiscoveryResult result) { }
            public void onDeviceDisappeared(SdkApi.DiscoveryResult result) { found.remove(result); }
        });
        idle();
        api.stopDiscovery();
        return found;
    }

    private SdkApi.PairingCallback pairingCallback() {
        return new SdkApi.PairingCallback() {
            public void onPairingSuccess(SdkApi.PairedDeviceInfo info) { events.add("paired " + info.getSide()); }
            public void onPairingFailed(PairingFailedReason reason) { events.add("failed " + reason); }
            public void onPairingAborted() { events.add("aborted"); }
        };
    }

    /** Discovers and pairs both sides; gives (left, right). */
    private Pair<SdkApi.PairedDeviceInfo, SdkApi.PairedDeviceInfo> pairBoth() {
        // Pairs in discovery order and idles after each device, so one pairing finishes before the
        // next starts; with the simulated pair this gives one paired device per side.
        for (SdkApi.DiscoveryResult result : discover()) {
            api.startPairing(result, pairingCallback());
            idle();
        }
        List<SdkApi.PairedDeviceInfo> paired = api.getPairedDevices();
        // The order of getPairedDevices does not matter here: sortDevicesLeftRight places devices
        // by side, so the reversed arguments still give (left, right).
        return Galvemex.sortDevicesLeftRight(paired.get(1), paired.get(0));
    }

    @Test
    public void discoveryFindsBothSidesOfThePairAsOneBinauralSystemAndStops() {
        List<SdkApi.DiscoveryResult> found = discover();
        // discover() stops discovery itself, so discovery must report not running by now.
        assertFalse(api.isDiscoveryRunning());
        assertEquals(2, found.size());
        SdkApi.DiscoveryResult first = found.get(0), second = found.get(1);
        // The two results describe each other: opposite sides, the second naming the first's
        // serial number as its contra, and one shared binaural group id.
        assertEquals(Galvemex.getContraSide(first.getSide()), second.getSide());
        assertEquals(first.getSerialNumber(), second.getContraSerialNumber());
        assertTrue(first.hasContra());
        assertEquals(first.getBinauralGroupId(), second.getBinauralGroupId());
        assertTrue(api.isBinauralSystem(first, second));

        // Advertisements still on their way when discovery stops are not reported.
        List<SdkApi.DiscoveryResult> late = new ArrayList<>();
        api.startDiscovery(new SdkApi.DiscoveryCallback() {
            public void onDeviceDiscovered(SdkApi.DiscoveryResult result) { late.add(result); }
            public void onDeviceButtonPressed(SdkApi.DiscoveryResult result) { }
            public void onDeviceDisappeared(SdkApi.DiscoveryResult result) { }
        });
        api.stopDiscovery();
        idle();
        assertTrue(late.isEmpty());
    }

    @Test
    public void pairingPersistsBothSidesForTheNextSessionUnpairingRemovesThemAndAnUnknownDeviceFails() {
        Pair<SdkApi.PairedDeviceInfo, SdkApi.PairedDeviceInfo> pair = pairBoth();
        // The event order depends on discovery reporting the left side first.
        assertEquals(List.of("paired Left", "paired Right"), events);
        assertEquals(HDSide.Left, pair.first.getSide());
        assertEquals(HDSide.Right, pair.second.getSide());
        assertTrue(api.isBinauralSystem(pair.first, pair.second));
        // Passing the same device twice is rejected rather than placing it on both sides; a single
        // device with null still lands in the slot of its own side, as the right one does here.
        assertThrows(IllegalArgumentException.class, () -> Galvemex.sortDevicesLeftRight(pair.first, pair.first));
        assertSame(pair.second, Galvemex.sortDevicesLeftRight(pair.second, null).second);
        // Pairings are persisted as a string under key settings in the ChiavennaApiSettings
        // preferences; finding the right serial there shows the write happened before the restart
        // below.
        assertTrue(context.getSharedPreferences("ChiavennaApiSettings", 0).getString("settings", "")
                .contains(pair.second.getSerialNumber()));

        SdkApiImpl.instance = null;
        api = newApi();
        // The restored devices carry the same serialized handle, serial number and binaural group
        // id as before, and the fitting type falls back to DefaultFitting.
        Pair<SdkApi.PairedDeviceInfo, SdkApi.PairedDeviceInfo> restored =
                Galvemex.sortDevicesLeftRight(api.getPairedDevices().get(0), api.getPairedDevices().get(1));
        assertEquals(pair.first.getSerializedPairedDeviceHandle(), restored.first.getSerializedPairedDeviceHandle());
        assertEquals(pair.second.getSerialNumber(), restored.second.getSerialNumber());
        assertEquals(pair.first.getBinauralGroupId(), restored.second.getBinauralGroupId());
        assertEquals(HDFittingType.DefaultFitting, restored.second.getFittingType());

        // removePairing is persisted as well: after another restart only the right side is left.
        api.removePairing(restored.first);
        SdkApiImpl.instance = null;
        api = newApi();
        assertEquals(1, api.getPairedDevices().size());
        assertEquals(HDSide.Right, api.getPairedDevices().get(0).getSide());

        events.clear();
        // A hand-built discovery result that matches no device of the simulated pair, so pairing
        // with it cannot connect.
        SdkApi.DiscoveryResult unknown = new DiscoveryResultImpl(new SDKDiscoveredDevice("HD L 9999", "HD-2040", "Demo RIC",
                "9999", null, null, 0, 1, 1, 0, 0));
        api.startPairing(unknown, pairingCallback());
        idle();
        // The second attempt is aborted before idle() runs, so it reports aborted and never
        // ConnectionFailed; neither attempt adds a pairing.
        api.startPairing(unknown, pairingCallback());
        api.abortPairing();
        idle();
        assertEquals(List.of("failed ConnectionFailed", "aborted"), events);
        assertEquals(1, api.getPairedDevices().size());
    }

    @Test
    public void remoteControlConnectsEachSideKeepsItsSettingsAndReadsOutThroughTheManagedListener() {
        Pair<SdkApi.PairedDeviceInfo, SdkApi.PairedDeviceInfo> pair = pairBoth();
        // createRemoteControl takes (listener, left, right); the left device in the right slot is
        // refused with a message naming its serial, and the null left does not stop the call
        // before that check.
        IllegalArgumentException wrongSide = assertThrows(IllegalArgumentException.class,
                () -> api.createRemoteControl(new RemoteControl_ListenerImplementor(), null, pair.first));
        assertEquals("Device not right: " + pair.first.getSerialNumber(), wrongSide.getMessage());

        RemoteControl rc = api.createRemoteControl(new RemoteControl_ListenerImplementor(), pair.first, pair.second);
        // Connecting only starts the work: the state reads CONNECTING until idle() delivers the
        // completions, after which the shadow holds a connected entry for each side plus charge
        // and charging updates.
        rc.connect(HDSide.Left);
        rc.connect(HDSide.Right);
        assertEquals(HdConnectionState.CONNECTING, rc.getConnectionState(HDSide.Left));
        idle();
        assertEquals(HdConnectionState.CONNECTED, rc.getConnectionState(HDSide.Right));
        // containsAll checks presence only, not the order or the number of entries.
        assertTrue(ShadowRemoteControlListener.calls.containsAll(List.of("connected Left NoFailure", "connected Right NoFailure",
                "charge Left " + rc.getChargePercent(HDSide.Left), "charging Right false")));

        // A volume above getVolumeMax ends up as the maximum on both sides; setting the left side
        // to 3 afterwards leaves the right side at the maximum.
        rc.setVolumeOnBothSides(rc.getVolumeMax() + 5);
        rc.setVolumeOnSide(HDSide.Left, 3);
        // getActiveProgram must return the very Program object taken from getProgramsOnToggle,
        // since assertSame compares identity.
        RemoteControl.Program second = rc.getProgramsOnToggle().get(1);
        rc.activateProgram(second);
        rc.setMicAttenuationOnSide(HDSide.Right, true);
        rc.setTinnitusNoiserVolume(4);
        rc.setAmbientBalance(-2);
        rc.setAutoOn(HDSide.Left, false);
        // The getters read back every new value before any idle(); only the "system" state event
        // waits for the looper.
        assertEquals(3, rc.getVolume(HDSide.Left));
        assertEquals(rc.getVolumeMax(), rc.getVolume(HDSide.Right));
        assertSame(second, rc.getActiveProgram());
        assertTrue(rc.getMicAttenuation(HDSide.Right));
        assertFalse(rc.getMicAttenuation(HDSide.Left));
        assertEquals(4, rc.getTinnitusNoiserVolume());
        assertEquals(-2, rc.getAmbientBalance());
        assertFalse(rc.getAutoOn(HDSide.Left));
        idle();
        assertTrue(ShadowRemoteControlListener.calls.contains("system"));

        List<Object> readouts = new ArrayList<>();
        // Readouts land here in request order once idle() runs: battery, wearing time, then data
        // logging, as the casts below expect.
        assertEquals(RemoteControlReadoutResult.Success, rc.readBatteryState(HDSide.Left, (side, state) -> readouts.add(state)));
        // A second battery read on the same side while the first is still pending throws
        // IllegalStateException instead of queuing.
        assertThrows(IllegalStateException.class, () -> rc.readBatteryState(HDSide.Left, (side, state) -> { }));
        rc.readWearingTime(HDSide.Right, (side, wearingTime) -> readouts.add(wearingTime));
        rc.readDataLogging(HDSide.Right, (side, dataLogging) -> readouts.add(dataLogging));
        idle();
        RemoteControl.BatteryState battery = (RemoteControl.BatteryState) readouts.get(0);
        assertEquals(rc.getChargePercent(HDSide.Left), battery.getStateOfChargePercent());
        RemoteControl.WearingTime wearingTime = (RemoteControl.WearingTime) readouts.get(1);
        // The pair was worn six hours in its first program before the test.
        RemoteControl.DataLoggingSlotUsage firstProgram = wearingTime.getDataLoggingSlotUsageTable().get(0);
        // The first slot accounts for the whole operation time within a one-second delta.
        assertEquals(wearingTime.getSecondsOfOperationSinceLastLoggingReset(), firstProgram.getSecondsOfOperationSinceLastLoggingReset(), 1);
        assertTrue(firstProgram.getSecondsOfOperationSinceLastLoggingReset() >= 6 * 3600);
        RemoteControl.DataLogging dataLogging = (RemoteControl.DataLogging) readouts.get(2);
        // More than 990 per mille, that is over 99 %, of the time falls in the first fitted
        // program.
        assertTrue(dataLogging.getPermilleInProgramSinceLastLoggingReset(rc.getFittedPrograms().get(0)) > 990);

        // Local disconnects are reported as LocalTerminated once idle() delivers them; dispose
        // comes after that, and isDisposed confirms it.
        rc.disconnect(HDSide.Left);
        rc.disconnect(HDSide.Right);
        idle();
        assertTrue(ShadowRemoteControlListener.calls.contains("closed Right LocalTerminated"));
        rc.dispose();
        assertTrue(rc.isDisposed());
    }

    @Test
    public void deviceChannelEchoesPacketsAnswersArsAndRebootsTheDevice() {
        Pair<SdkApi.PairedDeviceInfo, SdkApi.PairedDeviceInfo> pair = pairBoth();
        events.clear();
        List<Bundle> analytics = new ArrayList<>();
        // Analytics names go into the same events list as the listener strings, which records how
        // logging and callbacks interleave; analytics holds only the bundles, in the order
        // da_connect, da_reboot, da_closed, so index 2 below belongs to da_closed.
        api.setAnalyticsLogger((name, parameters) -> {
            events.add(name);
            analytics.add(parameters);
        });
        List<byte[]> packets = new ArrayList<>();
        DeviceChannelAccess channel = api.createDeviceChannelAccess(new DeviceChannelAccess.Listener() {
            public void onConnectCompleted(DeviceChannelAccess access, ConnectionFailureReason reason) { events.add("connected " + reason); }
            public void onConnectionClosed(DeviceChannelAccess access, DisconnectReason reason) { events.add("closed " + reason); }
            public void onPacketReceived(DeviceChannelAccess access, byte[] data) { packets.add(data); }
        }, pair.second.getSerializedPairedDeviceHandle());
        channel.connect();
        idle();
        assertEquals(HdConnectionState.CONNECTED, channel.getConnectionState());

        byte[] request = {0x10, 0x02, 0x7f};
        // The simulated device echoes the packet: exactly one packet with the same three bytes
        // comes back.
        channel.sendPacket(request);
        List<Object> ars = new ArrayList<>();
        DeviceChannelAccess.ArsCallback arsCallback = new DeviceChannelAccess.ArsCallback() {
            public void onIsArsSupported(DeviceChannelAccess.ArsSupportedType type) { ars.add(type); }
            public void onRendezvousIdRead(byte[] rendezvousId) { ars.add(rendezvousId); }
        };
        channel.isArsSupported(arsCallback);
        channel.readRendezvousId(arsCallback);
        idle();
        assertEquals(1, packets.size());
        assertArrayEquals(request, packets.get(0));
        assertEquals(DeviceChannelAccess.ArsSupportedType.Supported, ars.get(0));
        // readRendezvousId delivers a 16-byte id; only its length is checked.
        assertEquals(16, ((byte[]) ars.get(1)).length);

        // Rebooting ends the connection from this side: the state goes to DISCONNECTED, and the
        // listener sees LocalTerminated after da_reboot and da_closed are logged.
        channel.rebootHd();
        idle();
        assertEquals(HdConnectionState.DISCONNECTED, channel.getConnectionState());
        assertEquals(List.of("da_connect", "connected NoFailure", "da_reboot", "da_closed", "closed LocalTerminated"), events);
        assertEquals(3, analytics.get(2).getInt("TotalSend"));
        assertEquals(3, analytics.get(2).getInt("TotalRecv"));
        channel.dispose();
        assertTrue(channel.isDisposed());
    }

    @Test
    public void bluetoothAdapterServiceReportsTheStateAndItsChanges() {
        BluetoothAdapterService service = api.getBluetoothAdapterService();
        assertTrue(service.isEnabled());
        List<Boolean> changes = new ArrayList<>();
        BluetoothAdapterService.Listener listener = changes::add;
        // A listener that unregisters itself when told keeps none of the others from being told.
        service.registerObserver(new BluetoothAdapterService.Listener() {
            // It is registered first, so it removes itself before listener's turn comes during the
            // same notification.
            public void onBluetoothAdapterStateChanged(boolean isEnabled) { service.unregisterObserver(this); }
        });
        service.registerObserver(listener);

        // The shadow adapter is switched off and the state broadcast is sent; after idle() the
        // service reports false, and listener has seen exactly one change.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        assertFalse(service.isEnabled());
        assertEquals(List.of(false), changes);

        service.unregisterObserver(listener);
        // After unregistering, the STATE_ON broadcast reaches no listener, so changes keeps its
        // single entry.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals(1, changes.size());
    }
}
