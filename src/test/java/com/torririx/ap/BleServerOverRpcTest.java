/*
 * Runs the BLE server and its client against each other over a pair of offline transports, with
 * the peripheral supplied by Robolectric's Bluetooth shadows. setUp resets the shared discovery
 * singleton and builds the GATT database that every connection discovers. It also replaces each
 * server-to-client handler on the client with one that records the push before passing it on, so
 * tests can wait for pushes through pushed. Requests go through call, which turns the response
 * callback into a future, and ok or error then check the status code. Most peripheral tests begin
 * with scanAndConnect and discoverServices, whose pushes stay in the list that later helpers
 * search.
 */
package com.torririx.ap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.google.protobuf.Int32Value;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.StringValue;
import com.torririx.ap.mnf.customizations.GNCustomMethods;
import com.torririx.ap.mnf.customizations.GNRPCName;
import com.torririx.ap.models.BleModels;
import com.torririx.ap.models.BleModels.AmplifonProgrammerCapabilities;
import com.torririx.ap.models.BleModels.APPlatform;
import com.torririx.ap.models.BleModels.BLECentralState;
import com.torririx.ap.models.BleModels.BLEErrorCode;
import com.torririx.ap.models.BleModels.BLEPeripheralState;
import com.torririx.ap.models.BleModels.BLEPeripheralUpdateKey;
import com.torririx.ap.models.BleModels.BLEProperty;
import com.torririx.ap.models.BleModels.DescriptorValueRequest;
import com.torririx.ap.models.BleModels.DiscoveredPeripheralMessage;
import com.torririx.ap.models.BleModels.ErrorMessage;
import com.torririx.ap.models.BleModels.LoadPairedPeripheralsResponse;
import com.torririx.ap.models.BleModels.UUIDList;
import com.torririx.ap.models.BleModels.UpdateCentralStateRequest;
import com.torririx.ap.models.BleModels.UpdateCharacteristicValueRequest;
import com.torririx.ap.models.BleModels.UpdatePeripheralRequest;
import com.torririx.ap.models.ClientToServerRPCName;
import com.torririx.ap.models.ServerToClientRPCName;
import com.torririx.ap.serialization.OperationSerializer;
import com.torririx.ore.RPCManager;
import com.torririx.ore.RPCResponseHandler;
import com.torririx.ore.models.RPCResponseStatus;
import com.torririx.ore.models.RPCStatusCode;
import com.torririx.ore.transportlayer.BaseTransportLayer;
import com.torririx.ore.transportlayer.OfflineTransportLayer;

import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The BLE server ({@link RPCServerManager}) and its client ({@link RPCClientManager}) paired over
 * the offline transport; the hearing aid is Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BleServerOverRpcTest {
    /**
     * Names both the remote device and the shadow's connection and disconnection notices, which
     * must refer to the same address.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    private static final UUID SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID USER_DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * May be filled from the transport's thread while pushed iterates it. The copy-on-write list
     * lets both happen without a concurrent-modification failure.
     */
    private final List<Map.Entry<ServerToClientRPCName, byte[]>> pushes = new CopyOnWriteArrayList<>();
    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    private BluetoothGattCharacteristic characteristic;
    private RPCServerManager server;
    private RPCClientManager client;

    @Before
    public void setUp() {
        // The singleton outlives each test, so every collection is emptied. Otherwise devices from
        // an earlier test would still count as scanned or connected.
        SharedDiscoveredPeripherals shared = SharedDiscoveredPeripherals.getInstance();
        shared.getScannedDevices().clear();
        shared.getScannedPeripherals().clear();
        shared.getDeviceAddressToUUID().clear();
        shared.getConnectingPeripherals().clear();
        shared.getConnectedPeripherals().clear();

        adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // Tests start with the adapter on. The powered-off tests switch it off themselves.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        device = adapter.getRemoteDevice(ADDRESS);
        // The paired-peripherals load returns this device name, not the advertised name "HIL".
        shadowOf(device).setName("HI-L");

        // The hearing aid's GATT database; it accepts every connection a moment after it is asked.
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Both write kinds are allowed, so the with-response test shows that the requested kind is
        // the one used.
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The client configuration descriptor is added first, so the user description becomes
        // descriptor index 1 in the pushed list.
        characteristic.addDescriptor(new BluetoothGattDescriptor(BLEManager.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattDescriptor userDescription = new BluetoothGattDescriptor(USER_DESCRIPTION, BluetoothGattDescriptor.PERMISSION_READ);
        userDescription.setValue("Volume".getBytes());
        characteristic.addDescriptor(userDescription);
        service.addCharacteristic(characteristic);
        // Runs on each connection attempt. The RSSI of -42 set here is what the RSSI test expects.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
            shadowOf(gatt).setRssi(-42);
            // The connection is reported from a new thread, so the connect call returns before the
            // state change arrives.
            new Thread(() -> shadowOf(gatt).notifyConnection(ADDRESS)).start();
        });

        OfflineTransportLayer serverEnd = new OfflineTransportLayer();
        OfflineTransportLayer clientEnd = new OfflineTransportLayer();
        // Joined so that what one end sends arrives at the other.
        OfflineTransportLayer.pair(serverEnd, clientEnd);
        server = new RPCServerManager(serverEnd, context);
        client = new RPCClientManager(clientEnd);
        // The client registered a handler for each server-to-client RPC; each is kept, and what it
        // receives is recorded.
        RPCManager<BaseTransportLayer> clientRpc = client.getRPCManager();
        APClientCore clientCore = new APClientCore();
        for (ServerToClientRPCName name : ServerToClientRPCName.values()) {
            // Fails if the client registered no handler for this name, so a new enum value without
            // a handler shows up here.
            assertTrue(name.getRPCName(), clientRpc.removeRegisteredRPC(name.getRPCName()));
            clientRpc.registerRPC(name.getRPCName(), data -> {
                pushes.add(new SimpleEntry<>(name, data));
                // Delegates to a fresh APClientCore handler, so each push still gets the client's
                // own answer.
                return clientCore.getRPCHandler(name).handleRPC(data);
            });
        }
        // Connected only after the handlers are in place, so no push arrives unrecorded.
        clientEnd.connectWithPeer("A1P");
    }

    @Test
    public void initializeAnswersTheCapabilitiesAndPushesTheCentralState() throws Exception {
        AmplifonProgrammerCapabilities capabilities = AmplifonProgrammerCapabilities.parseFrom(ok(initialize()));
        assertEquals(APPlatform.android, capabilities.getPlatform());
        assertTrue(capabilities.getAreFastRPCsEnabled());
        // Any central-state push matches here. With the adapter on from setUp, it must say
        // poweredOn.
        assertEquals(BLECentralState.poweredOn, pushed(ServerToClientRPCName.updateCentralState,
                UpdateCentralStateRequest::parseFrom, state -> true).getNewState());
    }

    @Test
    public void aPeripheralIsScannedConnectedAndUsed() throws Exception {
        BleModels.UUID id = scanAndConnect();
        BleModels.UUID service = uuid(SERVICE), chr = uuid(CHARACTERISTIC);
        discoverServices(id);
        ok(call(h -> client.discoverCharacteristics(id, service, List.of(), h)));
        // The call's answer and the update push arrive separately, so the push is searched for
        // after the call returns.
        UpdatePeripheralRequest found = update(u -> u.getUpdateKey() == BLEPeripheralUpdateKey.characteristicsUpdated);
        assertEquals(chr, found.getCharacteristics(0).getUuid());
        assertTrue(found.getCharacteristics(0).getPropertiesList().containsAll(List.of(BLEProperty.write, BLEProperty.notify)));
        client.discoverDescriptors(id, service, chr);
        // Index 1, because the configuration descriptor was added first in setUp.
        assertEquals(uuid(USER_DESCRIPTION), update(u -> u.getUpdateKey() == BLEPeripheralUpdateKey.descriptorsUpdated).getDescriptors(1).getUuid());

        // A write with response reaches the device and its response is pushed, though the
        // characteristic also allows writes without response.
        ok(call(h -> client.writeCharacteristic(ByteString.copyFrom(new byte[]{1, 2, 3}), id, service, chr, true, h)));
        // The true flag requests a write with response. The matching push is the one flagged as a
        // write response.
        assertEquals(chr, characteristicValue(UpdateCharacteristicValueRequest::getIsWriteResponse).getRequest().getCharacteristicUUID());
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The shadow records the bytes last written to the GATT.
        assertArrayEquals(new byte[]{1, 2, 3}, shadowOf(gatt).getLatestWrittenBytes());
        ok(call(h -> client.readCharacteristic(id, service, chr, h)));
        // The read returns the value just written, pushed without the write-response flag.
        characteristicValue(v -> !v.getIsWriteResponse() && v.getRequest().getValue().equals(ByteString.copyFrom(new byte[]{1, 2, 3})));

        ok(call(h -> client.notifyCharacteristicEnabled(true, id, service, chr, h)));
        update(u -> u.getUpdateKey() == BLEPeripheralUpdateKey.notificationStateChanged && u.getCharacteristics(0).getIsNotifying());
        // Simulates the peripheral notifying the value 9 through the GATT callback.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, new byte[]{9});
        characteristicValue(v -> v.getRequest().getValue().equals(ByteString.copyFrom(new byte[]{9})));

        // No response handler is passed, so the value arrives only as a push.
        client.readDescriptor(uuid(USER_DESCRIPTION), id, service, chr);
        DescriptorValueRequest descriptor = pushed(ServerToClientRPCName.updateDescriptorValue, DescriptorValueRequest::parseFrom, d -> true);
        assertEquals(List.of(id, service, chr), List.of(descriptor.getPeripheralUUID(), descriptor.getServiceUUID(), descriptor.getCharacteristicUUID()));
        assertEquals("Volume", descriptor.getValue().toStringUtf8());

        // The test expects an MTU of 506 from this request.
        assertEquals(506, Int32Value.parseFrom(ok(call(h -> client.getPeripheralMTU(id, true, h)))).getValue());
        ok(call(h -> client.readPeripheralRSSI(id, h)));
        // The -42 set by the connection interceptor.
        update(u -> u.getUpdateKey() == BLEPeripheralUpdateKey.rssiUpdated && u.getPeripheral().getRssi() == -42);
    }

    @Test
    public void pairedPeripheralsWithTheServiceAreLoaded() throws Exception {
        // A bonded device of headset class that offers the service, so the filtered load finds it.
        shadowOf(device).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET));
        shadowOf(adapter).setBondedDevices(Set.of(device));
        List<BleModels.BLEPeripheral> loaded = LoadPairedPeripheralsResponse.parseFrom(
                ok(call(h -> client.loadConnectedPeripherals(List.of(uuid(SERVICE)), h)))).getLoadedPeripheralsList();
        assertEquals(1, loaded.size());
        assertEquals("HI-L", loaded.get(0).getName());
    }

    @Test
    public void disconnectAndBluetoothOffArePushed() throws Exception {
        ok(initialize());
        BleModels.UUID id = scanAndConnect();
        ok(call(h -> client.disconnectPeripheral(id, h)));
        update(u -> u.getUpdateKey() == BLEPeripheralUpdateKey.stateUpdated && u.getPeripheral().getState() == BLEPeripheralState.disconnected);

        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        // The broadcast is delivered on the main looper, which runs only when it is idled below.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier central-state pushes stay in the list, so the predicate picks out poweredOff.
        pushed(ServerToClientRPCName.updateCentralState, UpdateCentralStateRequest::parseFrom, s -> s.getNewState() == BLECentralState.poweredOff);
    }

    @Test
    public void theHearingInstrumentIdentityIsAnsweredByItsDelegate() throws Exception {
        // The delegate supplies the identity that the RPC reply carries as a StringValue.
        new GNCustomMethods(server).setDelegate(() -> "HI-123");
        // Called by name through the RPC manager with an empty request body.
        byte[] identity = ok(call(h -> client.getRPCManager().callRPC(GNRPCName.getHIIdentity.getRPCName(), new byte[0], h, true)));
        assertEquals("HI-123", StringValue.parseFrom(identity).getValue());
    }

    @Test
    public void errorsReachTheClientAsTheirCodes() throws Exception {
        BleModels.UUID id = scanAndConnect();
        BleModels.UUID service = uuid(SERVICE), chr = uuid(CHARACTERISTIC);
        discoverServices(id);
        // The descriptor's UUID, named as a characteristic, is not found on the service.
        assertEquals(BLEErrorCode.characteristicUnavailable, error(call(h -> client.writeCharacteristic(
                ByteString.copyFrom(new byte[]{1}), id, service, uuid(USER_DESCRIPTION), true, h))));

        // The stack reports a failed RSSI read (GATT_ERROR).
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // Status 133 for the RSSI read reaches the client as an rssiUpdated push carrying an
        // error, not as a failed call.
        shadowOf(gatt).getGattCallback().onReadRemoteRssi(gatt, 0, 133);
        ErrorMessage rssiError = update(u -> u.getUpdateKey() == BLEPeripheralUpdateKey.rssiUpdated).getError();
        // The raw status is passed on as its decimal text in the internal code.
        assertEquals(List.of(BLEErrorCode.applicationError, "133"), List.of(rssiError.getErrorCode(), rssiError.getInternalCode()));

        shadowOf(gatt).notifyDisconnection(ADDRESS);
        update(u -> u.getUpdateKey() == BLEPeripheralUpdateKey.stateUpdated && u.getPeripheral().getState() == BLEPeripheralState.disconnected);
        // After the disconnect push, requests on that peripheral are refused.
        assertEquals(BLEErrorCode.peripheralNotConnected, error(call(h -> client.readCharacteristic(id, service, chr, h))));
    }

    @Test
    public void aScanWithBluetoothOffIsRefusedWithTheWrongState() throws Exception {
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        // The scan is refused before it starts.
        assertEquals(BLEErrorCode.wrongCentralState, error(call(h -> client.startScanning(List.of(), h))));
    }

    @Test
    public void aDescriptorDiscoveredWithoutPermissionBitsIsWritten() throws Exception {
        // The platform gives the descriptors it discovers on a remote peripheral no permission bits.
        UUID format = UUID.fromString("00002904-0000-1000-8000-00805f9b34fb");
        // Added after setUp but before connecting, so service discovery includes it. Its zero
        // permission bits must not stop the write.
        characteristic.addDescriptor(new BluetoothGattDescriptor(format, 0));
        BleModels.UUID id = scanAndConnect();
        discoverServices(id);
        // No handler is passed; the written value is checked through the push.
        client.writeDescriptor(ByteString.copyFrom(new byte[]{7}), uuid(format), id, uuid(SERVICE), uuid(CHARACTERISTIC));
        assertArrayEquals(new byte[]{7}, pushed(ServerToClientRPCName.updateDescriptorValue, DescriptorValueRequest::parseFrom, d -> true).getValue().toByteArray());
    }

    @Test
    public void manufacturerDataIsTakenFromItsOwnFieldAfterATwoByteId() throws Exception {
        // The service, its data FE FF, then the manufacturer field of company 0x0005.
        byte[] advertisement = {3, 0x03, 0x0F, 0x18, 5, 0x16, 0x0F, 0x18, (byte) 0xFE, (byte) 0xFF, 4, (byte) 0xFF, 0x05, 0x00, 0x2A};
        // Queued in the scanner shadow, so the scan started below reports it.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, 0));
        ok(call(h -> client.startScanning(List.of(uuid(SERVICE)), h)));
        DiscoveredPeripheralMessage found = pushed(ServerToClientRPCName.updateDiscoveredPeripherals, DiscoveredPeripheralMessage::parseFrom, m -> true);
        // The expected value is the manufacturer field's own bytes, company id first, not the
        // service data that comes before it.
        assertArrayEquals(new byte[]{0x05, 0x00, 0x2A}, found.getAdvertisementDataMap().get("0xFF").toByteArray());
    }

    @Test
    public void anOperationThatNeverCompletesExpiresAndTheOneQueuedBehindItRuns() throws Exception {
        // A serializer of its own, separate from the client and the server.
        OperationSerializer serializer = new OperationSerializer("GATT Operations");
        CompletableFuture<Void> stuck = new CompletableFuture<>();
        CompletableFuture<Void> behind = new CompletableFuture<>();
        // Completes the future but never signals the serializer, which therefore treats the
        // operation as still running.
        serializer.scheduleOperation(() -> stuck.complete(null), "gets no callback");
        stuck.get(5, TimeUnit.SECONDS);
        serializer.scheduleOperation(() -> behind.complete(null), "queued behind it");
        // Allows up to 10 s for the stuck operation to expire and the queued one to run.
        behind.get(10, TimeUnit.SECONDS);
        // Shut down so it does not outlive the test.
        serializer.shutdownSerializer();
    }

    private BleModels.UUID scanAndConnect() throws Exception {
        // Holds a name field, a service list and manufacturer data. The asserts below expect each
        // under the key of its field type.
        byte[] advertisement = {4, 0x09, 'H', 'I', 'L', 3, 0x03, 0x0F, 0x18, 5, (byte) 0xFF, 0x31, 0x01, (byte) 0xAA, (byte) 0xBB};
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, 0));
        // Filtered by the service the device advertises.
        ok(call(h -> client.startScanning(List.of(uuid(SERVICE)), h)));
        DiscoveredPeripheralMessage found = pushed(ServerToClientRPCName.updateDiscoveredPeripherals, DiscoveredPeripheralMessage::parseFrom, m -> true);
        Map<String, ByteString> data = found.getAdvertisementDataMap();
        assertEquals("HIL", data.get("0x09").toStringUtf8());
        assertEquals(uuid(SERVICE), UUIDList.parseFrom(data.get("0x03")).getUuids(0));
        // The manufacturer value is the field's bytes without its length and type bytes.
        assertArrayEquals(new byte[]{0x31, 0x01, (byte) 0xAA, (byte) 0xBB}, data.get("0xFF").toByteArray());

        // The UUID the server issued for the peripheral, used for every later call on it.
        BleModels.UUID id = found.getDiscoveredPeripheral().getUuid();
        ok(call(h -> client.connectPeripheral(id, h)));
        // The connection completes on the interceptor's thread, so the state push is waited for.
        update(u -> u.getUpdateKey() == BLEPeripheralUpdateKey.stateUpdated && u.getPeripheral().getState() == BLEPeripheralState.connected);
        return id;
    }

    private void discoverServices(BleModels.UUID id) throws Exception {
        ok(call(h -> client.discoverServices(id, List.of(), h)));
        assertEquals(uuid(SERVICE), update(u -> u.getUpdateKey() == BLEPeripheralUpdateKey.servicesUpdated).getServices(0).getUuid());
    }

    private RPCResponseStatus initialize() throws Exception {
        return call(h -> client.getRPCManager().callRPC(ClientToServerRPCName.initializeCore.getRPCName(), new byte[0], h, true));
    }

    private static BleModels.UUID uuid(UUID uuid) {
        // Uses the lowercase hyphenated form that UUID.toString gives.
        return BleModels.UUID.newBuilder().setUuid(uuid.toString()).build();
    }

    private static RPCResponseStatus call(Consumer<RPCResponseHandler> request) throws Exception {
        // The request gets a handler that completes this future. If no answer comes within 5 s,
        // get throws TimeoutException.
        CompletableFuture<RPCResponseStatus> response = new CompletableFuture<>();
        request.accept(response::complete);
        return response.get(5, TimeUnit.SECONDS);
    }

    private static byte[] ok(RPCResponseStatus status) {
        // Asserts success and returns the response bytes for parsing.
        assertEquals(RPCStatusCode.rpcSuccessful, status.getCode());
        return status.getData();
    }

    private static BLEErrorCode error(RPCResponseStatus status) throws InvalidProtocolBufferException {
        // Application errors carry an ErrorMessage in their data.
        assertEquals(RPCStatusCode.specificApplicationError, status.getCode());
        return ErrorMessage.parseFrom(status.getData()).getErrorCode();
    }

    private UpdatePeripheralRequest update(Predicate<UpdatePeripheralRequest> match) throws Exception {
        return pushed(ServerToClientRPCName.updatePeripheral, UpdatePeripheralRequest::parseFrom, match);
    }

    private UpdateCharacteristicValueRequest characteristicValue(Predicate<UpdateCharacteristicValueRequest> match) throws Exception {
        return pushed(ServerToClientRPCName.updateCharacteristicValue, UpdateCharacteristicValueRequest::parseFrom, match);
    }

    /**
     * A separate interface, because protobuf's parseFrom throws a checked exception that the
     * java.util.function types cannot declare.
     */
    private interface Parser<T> {
        T parse(byte[] data) throws InvalidProtocolBufferException;
    }

    /** The first push of that name that matches, waiting up to 5 s for it. */
    private <T> T pushed(ServerToClientRPCName name, Parser<T> parser, Predicate<T> match) throws Exception {
        // Rescans every 20 ms for 5 s. Each pass checks every recorded push, including those from
        // before the triggering call, so predicates must be narrow enough to skip older ones.
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5); System.nanoTime() < end; Thread.sleep(20)) {
            for (Map.Entry<ServerToClientRPCName, byte[]> push : pushes) {
                if (push.getKey() == name && match.test(parser.parse(push.getValue()))) {
                    // Parses the same bytes again to get the value returned.
                    return parser.parse(push.getValue());
                }
            }
        }
        // The message gives the number of pushes recorded so far, to help find what did arrive.
        throw new AssertionError("no matching " + name + " among " + pushes.size() + " pushes");
    }
}
