/*
 * Relays Android GATT callbacks to a BLEEventsHandler while keeping the
 * SharedDiscoveredPeripherals registry and SpanHandler tracing in step with each event. Callbacks
 * that finish a queued GATT operation (service discovery, characteristic and descriptor reads and
 * writes, MTU change, disconnection) call onOperationCompleted(true) on the OperationSerializer so
 * its next scheduled operation can start. Connection and service-discovery events for bonded
 * peripherals during preloading go to the PairedPeripheralsLoader and its own serializer instead
 * of the handler. MTU negotiation keeps one future per BluetoothGatt: requestForMTU creates it,
 * onMtuChanged completes it, and disconnection discards it.
 */
package com.torririx.ap;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Pair;

import com.torririx.ap.models.BleModels;
import com.torririx.ap.serialization.OperationSerializer;
import com.torririx.ap.utils.PeripheralAddressUtils;
import com.torririx.ap.utils.Utils;
import com.torririx.ore.Logger;
import com.torririx.ore.SpanHandler;
import com.torririx.ore.models.SpanOperationName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public class APBluetoothGattCallback extends BluetoothGattCallback {

    private final String TAG = "APBluetoothGattRelayer";
    private BLEEventsHandler bleEventsHandler;
    private OperationSerializer gattOperationsSerializer;
    /**
     * Set through setIsLoading; together with the loader's pending set it decides whether a
     * connection or discovery event belongs to preloading.
     */
    private AtomicBoolean isPreloading = new AtomicBoolean(false);
    private PairedPeripheralsLoader loader;
    /**
     * A gatt is added on each connect and removed in onMtuChanged; the result of that removal only
     * decides what gets logged.
     */
    private Set<BluetoothGatt> pendingConnectedPeripherals = new HashSet<>();
    /**
     * Requested MTU; the value the link actually settles on arrives in onMtuChanged and is what
     * completes the future.
     */
    private final int DESIRED_MTU = 509;
    /**
     * Holds at most one entry per gatt, because requestForMTU only adds one when none is found. An
     * entry outlives its completion, so later requests get the already completed future until the
     * device disconnects.
     */
    private List<Pair<BluetoothGatt, CompletableFuture<Integer>>> peripheralsMTUFutures = new ArrayList<>();
    private SpanHandler spanHandler = SpanHandler.getInstance();

    /**
     * bleEventsHandler must not be null, since its class name is read for the log line below.
     */
    public APBluetoothGattCallback(BLEEventsHandler bleEventsHandler,
                                   OperationSerializer gattOperationsSerializer,
                                   PairedPeripheralsLoader loader) {
        this.loader = loader;
        this.bleEventsHandler = bleEventsHandler;
        this.gattOperationsSerializer = gattOperationsSerializer;
        Logger.getInstance().d(TAG, "Initializing AP gatt handler, with handler of type: " + bleEventsHandler.getClass().getTypeName());
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        // Preloading is checked first, so bonded devices being preloaded never reach the handler
        // from here.
        if (eventRelatedToPreloadingPhase(gatt)) {
            handleConnectionDuringPreloading(gatt, newState);
            return;
        }

        BluetoothDevice device = gatt.getDevice();

        // Null when the address was never recorded, for instance a device connected without being
        // discovered first.
        BleModels.UUID uuid = SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().get(device.getAddress());

        switch (newState) {
            /*
             * New peripheral connected.
             * Ensure the device has a uuid, register it as connected and notify the handler once.
             * */
            case BluetoothProfile.STATE_CONNECTED:
                Logger.getInstance().d(TAG, "Device " + device.getAddress() + " is now connected");
                pendingConnectedPeripherals.add(gatt);

                if (uuid == null) {
                    Logger.getInstance().w(TAG, "Device connected but no UUID found, generating one");

                    // The new UUID is built from the address by the same PeripheralAddressUtils
                    // conversion that keys the connecting and connected maps, so both lookups
                    // agree.
                    uuid = BleModels.UUID.newBuilder().setUuid(PeripheralAddressUtils.deviceAddressToUuid(device.getAddress()).toString()).build();
                    SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().put(device.getAddress(), uuid);
                } else {
                    // A known device was connecting through this layer, so it leaves the
                    // connecting set; the set is keyed by the address-derived UUID, not by the
                    // BleModels value.
                    SharedDiscoveredPeripherals.getInstance().getConnectingPeripherals().remove(PeripheralAddressUtils.deviceAddressToUuid(gatt.getDevice().getAddress()));
                }

                Logger.getInstance().d(TAG, "On connection state change fired. Delivering to the handler, device: " + getUUIDSafely(uuid) + " with address: " + device.getAddress());
                // Only the first connected event for an address is forwarded. A repeated
                // STATE_CONNECTED for an address already in the map updates the pending set and
                // the span but does not notify the handler again.
                if (!SharedDiscoveredPeripherals.getInstance().getConnectedPeripherals().containsKey(PeripheralAddressUtils.deviceAddressToUuid(gatt.getDevice().getAddress()))) {
                    SharedDiscoveredPeripherals.getInstance().getConnectedPeripherals().put(PeripheralAddressUtils.deviceAddressToUuid(gatt.getDevice().getAddress()), gatt);
                    this.bleEventsHandler.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED); // always reported as success
                }
                // The connection span is closed even when the handler was not notified because the
                // device was already connected.
                spanHandler.onConnectionCompleted(false, null);
                break;

            /*
             * Peripheral disconnected.
             * Remove connected mapping and forward connection state change event to App layer
             * */
            case BluetoothProfile.STATE_DISCONNECTED:
                // Dropping the future means a later requestForMTU after reconnecting schedules a
                // fresh requestMtu instead of reusing the old result. A future still pending is
                // removed without being completed here.
                peripheralsMTUFutures.removeIf(pair -> pair.first.equals(gatt));

                // When no UUID is known the connected map is left untouched.
                if (uuid != null) {
                    SharedDiscoveredPeripherals.getInstance().getConnectedPeripherals().remove(PeripheralAddressUtils.deviceAddressToUuid(device.getAddress()));
                }
                // Releases the serializer in case an operation for this device was in flight when
                // the link dropped, so the queue does not wait for a callback that will not come.
                if (gattOperationsSerializer != null) {
                    gattOperationsSerializer.onOperationCompleted(true);
                }
                Logger.getInstance().d(TAG, "On connection state change fired. Delivering to the handler, device: " + getUUIDSafely(uuid) + " with address: " + device.getAddress());
                // Unlike the connected case, the real status and state are passed through.
                bleEventsHandler.onConnectionStateChange(gatt, status, newState);
                break;
            // Intermediate states such as connecting or disconnecting are forwarded without
            // touching shared state.
            default:
                bleEventsHandler.onConnectionStateChange(gatt, status, newState);
        }
    }

    /**
     * Example: for a bonded gatt while isPreloading is true this returns true; after preloading
     * ends it stays true only while the loader still lists the gatt as pending; for a gatt that is
     * not bonded it is always false.
     */
    private boolean eventRelatedToPreloadingPhase(BluetoothGatt gatt) {
        return (isPreloading.get() || loader.isPendingGatt(gatt)) && loader.isBondedGatt(gatt);
    }

    /**
     * Returns the gatt paired with a future that completes with the negotiated MTU. Example: two
     * calls for one gatt before onMtuChanged fires return the same future, and only the first
     * schedules requestMtu and starts the MTU span.
     */
    public Pair<BluetoothGatt, CompletableFuture<Integer>> requestForMTU(BluetoothGatt gatt) {
        boolean found = false;
        CompletableFuture<Integer> mtuFuture = null;
        for (Pair<BluetoothGatt, CompletableFuture<Integer>> pair : peripheralsMTUFutures) {
            if (pair.first.equals(gatt)) {
                Logger.getInstance().d(TAG, "MTU already negotiated.");
                found = true;
                mtuFuture = pair.second;
                break;
            }
        }

        Pair<BluetoothGatt, CompletableFuture<Integer>> result;

        // The null check guards a found entry without a future; in that case a new entry is added
        // next to the old one.
        if (found && mtuFuture != null) {
            result = new Pair<>(gatt, mtuFuture);
        } else {
            result = new Pair<>(gatt, new CompletableFuture<>());
            peripheralsMTUFutures.add(result);
            spanHandler.startOperation(SpanOperationName.MTU_NEGOTIATION);
            // requestMtu runs only when the serializer reaches this operation; onMtuChanged later
            // marks it complete so the queue moves on.
            gattOperationsSerializer.scheduleOperation(() -> gatt.requestMtu(DESIRED_MTU),
                    "Requesting MTU of device: " + gatt.getDevice().getAddress() + " ID: " + this.hashCode());
        }

        return result;
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // While preloading, discovery results feed the loader's bookkeeping and the handler is not
        // told.
        if (eventRelatedToPreloadingPhase(gatt)) {
            handleServiceDiscoveredDuringPreloading(gatt, status);
            return;
        }

        String address = gatt.getDevice().getAddress();
        BleModels.UUID uuid = SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().get(address);
        spanHandler.onServicesDiscovered(false, null);

        // The serializer is released before the handler runs, so operations queued in response can
        // be scheduled right away.
        if (gattOperationsSerializer != null) {
            gattOperationsSerializer.onOperationCompleted(true);
        }

        for (BluetoothGattService service : gatt.getServices()) {
            Logger.getInstance().d(TAG, "On service discovered. Found: " + service.getUuid().toString() + " .Delivering to the handler, device: " + getUUIDSafely(uuid) + " with address: " + address);
        }
        // The second argument is always an empty list here.
        bleEventsHandler.onServicesDiscovered(gatt.getServices(), new ArrayList<>(), gatt, status);
    }


    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BluetoothDevice device = gatt.getDevice();
        BleModels.UUID uuid = SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().get(device.getAddress());
        // Writes without response are not reported to the handler, but they still close the span
        // and release the serializer below.
        if (characteristic.getWriteType() != BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
            Logger.getInstance().d(TAG, "On characteristic " + characteristic.getUuid() + " of service: " + characteristic.getService().getUuid() + " write fired. Delivering to the handler, device: " + getUUIDSafely(uuid) + " with address: " + device.getAddress());
            bleEventsHandler.onCharacteristicWrite(device, characteristic, true, status);
        } else {
            Logger.getInstance().d(TAG, "On characteristic write fired. Ignoring it because the write type was no response, device: " + getUUIDSafely(uuid) + " with address: " + device.getAddress());
        }
        spanHandler.onCharacteristicWriteEnd(false, null);

        if (gattOperationsSerializer != null) {
            gattOperationsSerializer.onOperationCompleted(true);
        }
    }

    @Override
    @Deprecated
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The older overload takes the value from the characteristic itself; both overloads share
        // one handler path.
        handleCharacteristicRead(gatt, characteristic, characteristic.getValue(), status); // deprecated api equivalent
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        Logger.getInstance().d(TAG, "On characteristic read fired (new api)");
        handleCharacteristicRead(gatt, characteristic, value, status);
    }

    /**
     * Runs the handler before releasing the serializer, then closes the read span.
     */
    private void handleCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        BluetoothDevice device = gatt.getDevice();
        BleModels.UUID uuid = SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().get(device.getAddress());
        Logger.getInstance().d(TAG, "On characteristic " + characteristic.getUuid() + " of service: " + characteristic.getService().getUuid() + " read fired. New value: " + Utils.bytesToHex(value) + " .Delivering to the handler, device: " + getUUIDSafely(uuid) + " with address: " + device.getAddress());

        bleEventsHandler.onCharacteristicRead(device, characteristic, status, value);

        if (gattOperationsSerializer != null) {
            gattOperationsSerializer.onOperationCompleted(true);
        }
        spanHandler.onCharacteristicReadEnd(false, null);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The older overload reads the value from the characteristic; both share
        // handleCharacteristicChanged.
        handleCharacteristicChanged(gatt, characteristic, characteristic.getValue());
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        Logger.getInstance().d(TAG, "On characteristic changed fired (new api)");
        handleCharacteristicChanged(gatt, characteristic, value);
    }

    /**
     * Notifications are not queued operations, so no onOperationCompleted or span call is made.
     */
    private void handleCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothDevice device = gatt.getDevice();
        BleModels.UUID uuid = SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().get(device.getAddress());
        Logger.getInstance().d(TAG, "On characteristic " + characteristic.getUuid() + " changed fired. Delivering to the handler, device: " + getUUIDSafely(uuid) + " with address: " + device.getAddress());
        bleEventsHandler.onCharacteristicChanged(device, characteristic, value);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // The older overload reads the value from the descriptor; both overloads go through
        // handleDescriptorRead.
        handleDescriptorRead(gatt, descriptor, status, descriptor.getValue());
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
        Logger.getInstance().d(TAG, "On descriptor read fired (new api)");
        handleDescriptorRead(gatt, descriptor, status, value);
    }

    /**
     * Same order as characteristic reads: handler, serializer release, span end.
     */
    private void handleDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
        BluetoothDevice device = gatt.getDevice();
        BleModels.UUID uuid = SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().get(device.getAddress());
        Logger.getInstance().d(TAG, "On descriptor read fired. Delivering to the handler, device: " + getUUIDSafely(uuid) + " with address: " + device.getAddress());
        bleEventsHandler.onDescriptorRead(device, descriptor, status, value);

        if (gattOperationsSerializer != null) {
            gattOperationsSerializer.onOperationCompleted(true);
        }
        spanHandler.onDescriptorReadEnd(false, null);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BluetoothDevice device = gatt.getDevice();
        BleModels.UUID uuid = SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().get(device.getAddress());
        // Writes to the client characteristic configuration descriptor are told apart from other
        // descriptor writes.
        if (descriptor.getUuid().equals(BLEManager.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID)) {
            Logger.getInstance().d(TAG, "On CCCD descriptor write fired. Delivering to the handler, device: " + getUUIDSafely(uuid) + " with address: " + device.getAddress());
            bleEventsHandler.onCCCDDescriptorWrite(device, descriptor, status);
            // Only an exact match with ENABLE_NOTIFICATION_VALUE counts as notifications on; a
            // null value or any other bytes, including the indication value, are traced as off.
            if (descriptor.getValue() != null && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                spanHandler.onCharacteristicNotificationOn(false, null);
            } else {
                spanHandler.onCharacteristicNotificationOff(false, null);
            }

        } else {
            Logger.getInstance().d(TAG, "On descriptor write fired. Delivering to the handler, device: " + getUUIDSafely(uuid) + " with address: " + device.getAddress());
            bleEventsHandler.onDescriptorWrite(device, descriptor, status);
        }
        if (gattOperationsSerializer != null) {
            gattOperationsSerializer.onOperationCompleted(true);
        }
    }

    /**
     * RSSI reads release neither the serializer nor a span.
     */
    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        String address = gatt.getDevice().getAddress();
        BleModels.UUID uuid = SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().get(address);
        Logger.getInstance().d(TAG, "On read remote rssi fired. Delivering to the handler, device: " + getUUIDSafely(uuid) + " with address: " + address);
        bleEventsHandler.onReadRssi(gatt, rssi, status);
    }


    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        String address = gatt.getDevice().getAddress();
        Logger.getInstance().d(TAG, "On mtu changed fired. Delivering to the handler. Negotiated mtu: " + mtu + " ,device: with address: " + address);

        // remove returns false when the gatt was not pending, for instance when the MTU changes
        // again after the first negotiation.
        if (!pendingConnectedPeripherals.remove(gatt)) {
            Logger.getInstance().d(TAG, "Device connection was not pending, device with address: " + address);
        }
        // Only the first matching future is completed. Completing an already completed future has
        // no effect, so a later MTU callback leaves the first value in place.
        peripheralsMTUFutures.stream().filter(pair -> pair.first.equals(gatt)).findFirst().ifPresent(pair -> {
            CompletableFuture<Integer> mtuFuture = pair.second;
            mtuFuture.complete(mtu);
        });
        // The serializer is used here without a null check.
        gattOperationsSerializer.onOperationCompleted(true);
        spanHandler.onMTUNegotiated(false, null);
    }

    /**
     * Keeps log lines readable when a device has no recorded UUID.
     */
    private String getUUIDSafely(BleModels.UUID uuid) {
        return uuid != null ? uuid.getUuid() : "null uuid";
    }

    /**
     * On connect, service discovery is queued on the loader's serializer rather than the main one.
     * Any other state counts the peripheral as evaluated, removes it from pending, closes the gatt
     * and lets the loader check whether preloading is finished.
     */
    private void handleConnectionDuringPreloading(BluetoothGatt gatt, int state) {
        if (state == BluetoothProfile.STATE_CONNECTED) {
            /* Discover services on a connected operation */
            Runnable serviceDiscoverOperation = () -> {
                // The pending check runs when the operation executes, so a gatt dropped from
                // pending meanwhile gets no discovery. A false return from discoverServices takes
                // the failure path just as a failed callback would.
                if (loader.isPendingGatt(gatt) && !gatt.discoverServices()) {
                    Logger.getInstance().e(TAG, "Discover Services during preload failed (method returned false). Possible cause: Serialization bug.");
                    handleServiceDiscoveredDuringPreloading(gatt,
                            BluetoothGatt.GATT_FAILURE); // emulate discover services failure.
                }
            };
            loader.getGattOperationsSerializer().scheduleOperation(
                    serviceDiscoverOperation, "Requesting services of device: " + gatt.getDevice());
        } else {

            // Same cleanup as a normal disconnect, so a later MTU request starts again.
            peripheralsMTUFutures.removeIf(pair -> pair.first.equals(gatt));

            loader.incrementEvaluatedPeripherals();
            loader.removeFromPendingPeripherals(gatt);
            loader.onConnectionStateUpdated(false);
            SharedDiscoveredPeripherals.getInstance().getConnectedPeripherals()
                    .remove(PeripheralAddressUtils.deviceAddressToUuid(gatt.getDevice().getAddress()));
            gatt.close();
            loader.evaluateTaskCompletion();
        }

        // Any state other than disconnected is logged as connected.
        Logger.getInstance().i(TAG, "Got a connection status update from paired device, new status: " +
                (state == BluetoothProfile.STATE_DISCONNECTED ? "Disconnected" : "Connected"));
    }

    /**
     * Each outcome counts the peripheral as evaluated once and removes it from pending before
     * evaluateTaskCompletion, so the loader sees a consistent count.
     */
    private void handleServiceDiscoveredDuringPreloading(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            loader.incrementEvaluatedPeripherals();
            loader.addCorrectlyLoadedPeripheral(gatt);
            loader.removeFromPendingPeripherals(gatt);
            /* Signal completion of current operation, to schedule the subsequent one*/
            loader.getGattOperationsSerializer().onOperationCompleted(true);
            // Runs after the peripheral is recorded as loaded, so the completion check includes
            // it.
            loader.evaluateTaskCompletion();
            Logger.getInstance().i(TAG, "Services of: " + gatt.getDevice().getAddress() + " loaded.");
        } else {
            /* On service discovery failure, drop the peripheral and close its connection.*/
            loader.incrementEvaluatedPeripherals();
            // The failure path also removes the connected-map entry and closes the gatt, leaving
            // no open connection.
            loader.removeFromPendingPeripherals(gatt);
            loader.onConnectionStateUpdated(false);
            loader.evaluateTaskCompletion();
            SharedDiscoveredPeripherals.getInstance().getConnectedPeripherals()
                    .remove(PeripheralAddressUtils.deviceAddressToUuid(gatt.getDevice().getAddress()));
            gatt.close();
            Logger.getInstance().w(TAG, "Services of: " + gatt.getDevice().getAddress() + " not loaded.");
        }
    }

    /**
     * Turning this off stops diverting events for bonded gatts unless the loader still has them
     * pending.
     */
    public void setIsLoading(boolean isLoading) {
        this.isPreloading.set(isLoading);
    }
}
