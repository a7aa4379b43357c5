/*
 * Robolectric tests of the BLE device layer. A device made from an address or from a serialized
 * identity connects, finds a service and characteristic, reads, writes, receives a notification
 * and disconnects; a remote disconnect reaches the connect callback with its reason; and bond
 * broadcasts become bonding results. connect and disconnect block until the link changes, so they
 * run on a worker thread while the test plays the remote side through the shadow BluetoothDevice
 * and BluetoothGatt. Callback events go into one bounded queue, so a test can wait on them with a
 * timeout and can check that none arrived.
 */
package com.galvemex.deviceabstraction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galvemex.mobileapps.deviceabstractionhardware.BleDevice;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceBondingObserverCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceBondingStatus;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceConnectCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceDisconnectionReason;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterError;
import com.galvemex.mobileapps.deviceabstractionhardware.ConnectCancelCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.DeviceIdentity;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristic;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristicCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristicUuid;
import com.galvemex.mobileapps.deviceabstractionhardware.GattService;
import com.galvemex.mobileapps.deviceabstractionhardware.GattServiceUuid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BleDeviceImplTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * The service and characteristic the test builds on the shadow GATT and then asks the device
     * for by the same strings.
     */
    private static final String SERVICE = "0000fee0-0000-1000-8000-00805f9b34fb";
    private static final String CHARACTERISTIC = "0000fee1-0000-1000-8000-00805f9b34fb";

    private final Context context = RuntimeEnvironment.getApplication();
    private final BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
    private final BleDeviceFactoryImpl factory = new BleDeviceFactoryImpl(new LogServiceImpl(), context);
    /**
     * ArrayBlockingQueue.add throws once its 10 slots are full; the tests put far fewer events in.
     */
    private final BlockingQueue<Object> events = new ArrayBlockingQueue<>(10);

    /**
     * Never asks to cancel, so connect and enableNotification run to completion.
     */
    private final ConnectCancelCallback noCancel = new ConnectCancelCallback() {
        @Override
        public boolean isCancellationRequested() {
            return false;
        }
    };
    /**
     * Only disconnect reasons go into the queue, which is how the second test sees a remote
     * disconnect.
     */
    private final BleDeviceConnectCallback onDisconnect = new BleDeviceConnectCallback() {
        @Override
        public void onDisconnect(BleDeviceDisconnectionReason reason) {
            events.add(reason);
        }
    };

    /** Runs a blocking device call on a worker thread while the test plays the remote side. */
    private Thread inBackground(Runnable call) {
        Thread thread = new Thread(call);
        thread.start();
        return thread;
    }

    private BluetoothGatt connect(BleDevice device, BluetoothStackAdapterError error) throws InterruptedException {
        // While the call runs on the worker, this thread polls every 5 ms until a GATT has been
        // opened, so the connection change below has one to reach.
        Thread thread = inBackground(() -> device.connect(0, onDisconnect, noCancel, error));
        while (shadowOf(btDevice).getBluetoothGatts().isEmpty()) Thread.sleep(5);
        shadowOf(btDevice).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Bounded to 5 s, so a connect that never returns cannot hang the test.
        thread.join(5000);
        assertFalse(error.getMessage(), error.isError());
        assertTrue(device.isConnected());
        List<BluetoothGatt> gatts = shadowOf(btDevice).getBluetoothGatts();
        // The newest GATT is the one this connect opened.
        return gatts.get(gatts.size() - 1);
    }

    @Test
    public void deviceConnectsDiscoversReadsWritesNotifiesAndDisconnects() throws Exception {
        BleDevice device = factory.createFromDeviceAddress(new DeviceAddressImpl(ADDRESS));
        BluetoothStackAdapterError error = new BluetoothStackAdapterError();
        BluetoothGatt gatt = connect(device, error);

        BluetoothGattService service = new BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic remote = new BluetoothGattCharacteristic(UUID.fromString(CHARACTERISTIC),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The characteristic's only descriptor; enableNotification writes
        // ENABLE_NOTIFICATION_VALUE to it, as checked below.
        remote.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        service.addCharacteristic(remote);
        shadowOf(gatt).addDiscoverableService(service);

        GattService gattService = device.discoverGattService(new GattServiceUuid(SERVICE), error);
        GattCharacteristic characteristic = gattService.getCharacteristic(new GattCharacteristicUuid(CHARACTERISTIC), error);
        assertEquals(517, device.getMtu(error));

        remote.setValue(new byte[]{7, 8});
        assertArrayEquals(new byte[]{7, 8}, characteristic.readValue(error));
        characteristic.writeValue(new byte[]{1, 2, 3}, error);
        // getLatestWrittenBytes covers the last write to a characteristic or to a descriptor, so
        // it is checked right after each write.
        assertArrayEquals(new byte[]{1, 2, 3}, shadowOf(gatt).getLatestWrittenBytes());

        characteristic.enableNotification(new GattCharacteristicCallback() {
            @Override
            public void onGattCharacteristicValueChanged(byte[] value) {
                events.add(value);
            }
        }, noCancel, false, error);
        // Device calls report failure in the error object passed to them, so it is checked after
        // the call.
        assertFalse(error.getMessage(), error.isError());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        remote.setValue(new byte[]{9});
        // The test calls the GATT callback itself to play a notification from the remote side.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, remote);
        assertArrayEquals(new byte[]{9}, (byte[]) events.poll(5, TimeUnit.SECONDS));

        // disconnect() waits for the GATT link and the ACL link to go down.
        Thread thread = inBackground(() -> device.disconnect(error));
        while (thread.getState() != Thread.State.TIMED_WAITING) Thread.sleep(5);
        // The link-down events are sent only once the worker sits in a timed wait, so disconnect
        // is already waiting for both.
        shadowOf(btDevice).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, btDevice));
        // Broadcasts are delivered on the main looper, so it is idled before the join; otherwise
        // the ACL receiver would not run.
        shadowOf(Looper.getMainLooper()).idle();
        thread.join(5000);
        assertFalse(error.getMessage(), error.isError());
        assertFalse(device.isConnected());
        assertTrue(shadowOf(gatt).isClosed());
        // The notification was already taken out by poll above, so an empty queue shows that a
        // local disconnect does not call onDisconnect.
        assertTrue(events.isEmpty());
    }

    @Test
    public void remoteDisconnectOfADeviceFromItsSerializedIdentityIsReportedWithItsReason() throws Exception {
        DeviceIdentitySerializerImpl serializer = new DeviceIdentitySerializerImpl();
        String serialized = serializer.serialize(new DeviceIdentityImpl(ADDRESS));
        // The identity goes through serialize and deserialize first, so the round trip has to keep
        // the address the shadow device is found by.
        BleDevice device = factory.createFromDeviceIdentity(serializer.deserialize(serialized));
        connect(device, new BluetoothStackAdapterError());

        shadowOf(btDevice).simulateGattConnectionChange(BlePeripheral.CONN_TERMINATE_PEER_USER, BluetoothProfile.STATE_DISCONNECTED);
        // poll without a timeout returns at once, so the reason must already be queued when the
        // connection change returns.
        assertEquals(BleDeviceDisconnectionReason.REMOTE_USER_TERMINATED_CONNECTION, events.poll());
        assertFalse(device.isConnected());
    }

    @Test
    public void bondingThenBondedReportsSuccess() {
        BleDevice device = factory.createFromDeviceAddress(new DeviceAddressImpl(ADDRESS));
        final List<String> bonds = new ArrayList<>();
        device.registerBondingObserver(new BleDeviceBondingObserverCallback() {
            @Override
            public void onBonded(BleDeviceBondingStatus status, DeviceIdentity identity) {
                bonds.add(status + " " + identity);
            }
        });
        // BONDING then BONDED gives SUCCESS, and BONDING then NONE gives REMOTE_NOT_PAIRABLE, so
        // each result depends on the state before it.
        for (int state : new int[]{BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE}) {
            context.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, btDevice).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
        }
        // Idling the main looper delivers the queued broadcasts to the receiver before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("SUCCESS " + ADDRESS, "REMOTE_NOT_PAIRABLE " + ADDRESS), bonds);
    }
}
