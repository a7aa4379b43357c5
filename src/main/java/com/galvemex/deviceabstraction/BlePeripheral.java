/*
 * Wraps one Android BluetoothDevice as a blocking GATT client: each request method takes
 * connectionApiLock for its whole run, issues an asynchronous BluetoothGatt request, then waits on
 * a dedicated monitor until the matching BluetoothGattCallback override records the result and
 * calls notifyAll, or until a deadline passes. connectionLock guards the BluetoothGatt handle and
 * the connection states, and it is signalled both by GATT state changes and by ACL disconnect
 * broadcasts from BluetoothConnectionReceiver. Incoming notifications are handed to a
 * single-thread executor, which routes them to per-UUID callbacks registered by
 * enableNotification. connect must succeed before the other requests. A disconnect clears the
 * callbacks, closes the handle and sets it to null, so later requests throw DisconnectedException.
 */
package com.galvemex.deviceabstraction;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.galvemex.deviceabstraction.broadcastreceivers.BluetoothConnectionReceiver;
import com.galvemex.deviceabstraction.broadcastreceivers.BluetoothConnectionReceiverCallback;
import com.galvemex.deviceabstraction.exception.ConnectFailedException;
import com.galvemex.deviceabstraction.exception.ConnectTimeoutException;
import com.galvemex.deviceabstraction.exception.DisconnectedException;
import com.galvemex.deviceabstraction.exception.DiscoverServicesException;
import com.galvemex.deviceabstraction.exception.EnableNotificationException;
import com.galvemex.deviceabstraction.exception.InsufficientAuthenticationException;
import com.galvemex.deviceabstraction.exception.OperationTimeoutException;
import com.galvemex.deviceabstraction.exception.ReadValueException;
import com.galvemex.deviceabstraction.exception.WriteValueException;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceConnectCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceDisconnectionReason;
import com.galvemex.mobileapps.deviceabstractionhardware.ConnectCancelCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristic;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristicCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristicUuid;
import com.galvemex.mobileapps.deviceabstractionhardware.GattService;
import com.galvemex.mobileapps.deviceabstractionhardware.GattServiceUuid;
import com.galvemex.mobileapps.deviceabstractionhardware.LogService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves both as the callback passed to connectGatt and as the observer for ACL disconnect
 * broadcasts, so every asynchronous result comes back into this object and wakes the thread
 * blocked in the matching request method.
 */
class BlePeripheral extends BluetoothGattCallback implements BluetoothConnectionReceiverCallback {

    private static final String TAG = "BlePeripheral";

    /**
     * Runs notification dispatch one task at a time, off the callback thread, in the order the
     * tasks were submitted.
     */
    private final ExecutorService singleThreadExecutor;
    /**
     * Held for the full run of connect, disconnect, discoverServices, getCharacteristic,
     * enableNotification, disableNotification, writeValue, readValue, getMtu and isConnected, so
     * at most one of them is in progress at a time. The callbacks never take it, so they can still
     * run and wake the waiting thread.
     */
    private final Object connectionApiLock = new Object();
    /**
     * Guards bluetoothGatt, connectionState, aclConnectionState and connectCallback. It is
     * notified on GATT state changes and on ACL disconnects. Where locks nest, it is taken inside
     * serviceDiscoveryLock, mtuLock, writeLock and descriptorWriteLock, and characteristicLock is
     * taken inside it.
     */
    private final Object connectionLock = new Object();
    /**
     * This lock and the next four monitors each pair one kind of request with its callback. The
     * request method waits on the monitor, and the callback sets the result fields under it and
     * then calls notifyAll.
     */
    private final Object serviceDiscoveryLock = new Object();
    private final Object mtuLock = new Object();
    private final Object writeLock = new Object();
    private final Object descriptorWriteLock = new Object();
    private final Object characteristicLock = new Object();
    private final Object characteristicReadLock = new Object();
    private final LogService logService;
    private Context context;
    private BluetoothDevice bluetoothDevice;
    private BluetoothGatt bluetoothGatt;
    private BluetoothConnectionReceiver btConnReceiver;
    private BleDeviceConnectCallback connectCallback;
    /**
     * Maps a characteristic UUID to the app callback that receives its notifications. It holds one
     * entry per UUID and is emptied on every disconnect, whether requested or reported.
     */
    private HashMap<UUID, GattCharacteristicCallback> gattCharacteristicCallbacks;
    /**
     * Write progress: IDLE becomes WRITING when a request is issued, and the callback moves it to
     * WRITTEN or NOTWRITTEN. writeValue returns it to IDLE after a success. A timeout leaves
     * WRITINGTIMEOUT, which a late callback turns back into IDLE.
     */
    private WriteState gattCharacteristicWriteState;
    /**
     * Holds a BluetoothProfile STATE_ value. connect sets CONNECTING and disconnect sets
     * DISCONNECTING. Otherwise it takes the value reported by onConnectionStateChange.
     */
    private int connectionState;
    /**
     * Set to DISCONNECTING by disconnect and to DISCONNECTED by onAclDisconnected. disconnect
     * waits for this state as well as the GATT state before it reports success.
     */
    private int aclConnectionState;
    private ServiceDiscoveryState serviceDiscoveryState;
    /**
     * Meaningful only while mtuIsSet is true. mtuIsSet is cleared on disconnect, so the first
     * getMtu after a reconnect negotiates again.
     */
    private int mtu;
    private boolean mtuIsSet;
    /**
     * Set only on a successful descriptor write. A failed write leaves it false, so
     * enableNotification keeps waiting until cancellation or its deadline.
     */
    private boolean descrIsWritten;
    private boolean characteristicIsRead;
    /**
     * Status of the most recent read callback. readValue resets it to GATT_SUCCESS before each
     * request.
     */
    private int gattReadStatus;
    /**
     * Used only in log and exception messages.
     */
    private String address;

    // Client characteristic configuration descriptor
    private static final UUID UUID_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * readValue treats this status the same as GATT_INSUFFICIENT_AUTHENTICATION.
     */
    private static final int GATT_AUTH_FAIL = 137;

    /**
     * NOTDISCOVERED also records a failed discovery. discoverServices stops waiting early only on
     * DISCOVERED, so after a failure callback it waits out its deadline and then reports a
     * timeout.
     */
    private enum ServiceDiscoveryState {
        NOTDISCOVERED, DISCOVERING, DISCOVERED
    }

    private enum WriteState {
        IDLE, WRITING, WRITTEN, WRITINGTIMEOUT, NOTWRITTEN
    }

    /**
     * Starts with every state disconnected or idle and creates the executor and the broadcast
     * receiver. It neither connects nor registers for broadcasts; connect does both.
     */
    BlePeripheral(LogService logService, Context context, BluetoothDevice bluetoothDevice) {

        this.gattCharacteristicCallbacks = new HashMap<>();
        this.gattCharacteristicWriteState = WriteState.IDLE;
        this.connectionState = BluetoothProfile.STATE_DISCONNECTED;
        this.aclConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        this.serviceDiscoveryState = ServiceDiscoveryState.NOTDISCOVERED;
        this.mtu = 0;
        this.mtuIsSet = false;
        this.descrIsWritten = false;
        this.characteristicIsRead = false;
        this.gattReadStatus = BluetoothGatt.GATT_SUCCESS;
        this.singleThreadExecutor = Executors.newSingleThreadExecutor();
        this.logService = logService;
        this.context = context;
        this.bluetoothDevice = bluetoothDevice;

        // A null address is replaced by a placeholder so the log messages still build.
        address = bluetoothDevice.getAddress();
        if (address == null)
        {
            address = "???";
        }
        // Registered as an observer only after connect succeeds, and unregistered by disconnect.
        this.btConnReceiver = new BluetoothConnectionReceiver(logService, context);
    }

    /**
     * Looks the service up in the handle's cache under connectionLock. It throws
     * DisconnectedException when there is no handle, and DiscoverServicesException when the UUID
     * is not among the discovered services, for example before discoverServices has completed.
     */
    private BluetoothGattService getBluetoothGattService(GattServiceUuid gattServiceUuid) throws DisconnectedException, DiscoverServicesException
    {
        UUID uuid = UUID.fromString(gattServiceUuid.getValue());

        // Retrieve service
        BluetoothGattService bluetoothGattService = null;
        synchronized (connectionLock) {
            if (bluetoothGatt == null) {
                throw new DisconnectedException("getBluetoothGattService(): no bluetoothGatt");
            }
            bluetoothGattService = bluetoothGatt.getService(uuid);
        }
        if (bluetoothGattService == null) {
            throw new DiscoverServicesException("getBluetoothGattService(): no service uuid=" + gattServiceUuid.getValue());
        }
        return bluetoothGattService;
    }

    /**
     * Resolves the service first, so it throws the same exceptions as getBluetoothGattService,
     * then throws DiscoverServicesException if the characteristic is absent from that service.
     */
    private BluetoothGattCharacteristic getBluetoothGattCharacteristic(GattServiceUuid serviceUuid, GattCharacteristicUuid characteristicUuid)
            throws DisconnectedException, DiscoverServicesException
    {
        BluetoothGattService bluetoothGattService = getBluetoothGattService(serviceUuid);
        UUID uuid = UUID.fromString(characteristicUuid.getValue());

        BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(uuid);
        if (bluetoothGattCharacteristic == null) {
            throw new DiscoverServicesException("getBluetoothGattCharacteristic(): no service uuid=" + characteristicUuid.getValue());
        }

        return bluetoothGattCharacteristic;
    }

    // Overrides for BluetoothConnectionReceiverCallback
    @Override
    public void onAclDisconnected(BluetoothDevice device) {
        // The receiver reports ACL disconnects for every device, so only events for this
        // peripheral change state. Others are just logged.
        if (device.equals(bluetoothDevice)) {
            logService.info(TAG, "ACL Disconnected this device: " + device.toString());
            synchronized (connectionLock) {
                // Only the ACL state is updated here. The GATT state and the handle are handled by
                // onConnectionStateChange.
                aclConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                connectionLock.notifyAll();
            }
        } else {
            logService.info(TAG, "ACL Disconnected another device: " + device.toString());
        }
    }

    // Overrides for BluetoothGattCallback
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // The message is built once and logged at info level for GATT_SUCCESS and at error level
        // for any other status.
        String msg = "address: " + address + ", status: " + status + ", newState: " + newState;

        if (status == BluetoothGatt.GATT_SUCCESS) {
            logService.info(TAG, msg);
        } else {
            logService.error(TAG, msg);
        }

        // Clearing the flag makes the next getMtu request a fresh negotiation after a reconnect.
        // mtuLock is released before connectionLock is taken, so the two are not nested here.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            synchronized (mtuLock) {
                mtuIsSet = false;
            }
        }
        synchronized (connectionLock) {

            // Stores every reported state, including intermediate ones. connect's loop relies on
            // this to see CONNECTED, DISCONNECTED or DISCONNECTING.
            connectionState = newState;
            if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (characteristicLock)
                {
                    // Drops all notification routes, so nothing further is delivered for this
                    // connection and enableNotification can register the same UUIDs again after a
                    // reconnect.
                    gattCharacteristicCallbacks.clear();
                }

                // The handle is closed here, on the callback, and then set to null below. Every
                // request method checks for null under connectionLock and throws
                // DisconnectedException.
                if (bluetoothGatt != null) {
                    bluetoothGatt.close();
                } else {
                    logService.error(TAG, "State change to DISCONNECTED while bluetoothGatt is null should not happen!");
                }

                // Set to have signalled a disconnect occurred
                bluetoothGatt = null;
                if (connectCallback != null) {
                    // Status CONN_TERMINATE_PEER_USER maps to REMOTE_USER_TERMINATED_CONNECTION;
                    // any other status, for example 8, gives UNDEFINED.
                    BleDeviceDisconnectionReason reason =
                            status == CONN_TERMINATE_PEER_USER ? BleDeviceDisconnectionReason.REMOTE_USER_TERMINATED_CONNECTION
                                    : BleDeviceDisconnectionReason.UNDEFINED;
                    // Runs on the callback thread while connectionLock is held, so the app
                    // callback delays every method that needs that lock until it returns.
                    connectCallback.onDisconnect(reason);
                    // Prevent calling onDisconnect more than once
                    connectCallback = null;
                }
            }

            // Wakes connect's 1 s wait so it can see CONNECTED or a failure, and wakes
            // disconnect's wait on the GATT state.
            connectionLock.notifyAll();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        logService.debug(TAG, "address: " + address + ", status: " + status);
        // The state is written under the same lock discoverServices holds while issuing the
        // request, so this update cannot happen before the waiting loop has started.
        synchronized (serviceDiscoveryLock) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                serviceDiscoveryState = ServiceDiscoveryState.DISCOVERED;
            } else {
                serviceDiscoveryState = ServiceDiscoveryState.NOTDISCOVERED;
            }
            serviceDiscoveryLock.notifyAll();
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        logService.debug(TAG, "UUID: " + characteristic.getUuid().toString() + ", Status: " + Integer.toString(status));
        // The status is stored as it arrives. readValue interprets it only after
        // characteristicIsRead becomes true.
        synchronized (characteristicReadLock) {
            gattReadStatus = status;
            characteristicIsRead = true;
            characteristicReadLock.notifyAll();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        synchronized (writeLock) {
            // Only WRITING expects an answer. The other cases are stray or late callbacks, which
            // are logged.
            switch (gattCharacteristicWriteState) {
                case IDLE:
                    logService.error(TAG, "WriteState.intValue: IDLE");
                    break;

                case WRITING:
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        gattCharacteristicWriteState = WriteState.WRITTEN;
                    } else {
                        logService.error(TAG, "writeState.intValue: WRITING; status: " + status);
                        gattCharacteristicWriteState = WriteState.NOTWRITTEN;
                    }
                    break;

                // A late answer to a write that writeValue already reported as timed out.
                // Returning to IDLE lets the next write start without waiting.
                case WRITINGTIMEOUT:
                    logService.error(TAG, "WriteState.intValue: WRITINGTIMEOUT");
                    gattCharacteristicWriteState = WriteState.IDLE;
                    break;

                // A second answer for a write that has already finished is only logged, and the
                // state is left as it is.
                case WRITTEN:
                case NOTWRITTEN:
                default:
                    logService.error(TAG, "WriteState: " + gattCharacteristicWriteState);
                    break;
            }
            // Wakes whichever of writeValue's two waiting loops is active.
            writeLock.notifyAll();
        }
    }

    /**
     * Runs on the executor thread. The app callback is invoked while characteristicLock is held,
     * so registration changes on other threads wait until it returns. A notification for a UUID
     * with no registered callback is logged and dropped.
     */
    private void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        synchronized (characteristicLock) {
            GattCharacteristicCallback callback = gattCharacteristicCallbacks.get(characteristic.getUuid());
            if (callback != null) {
                callback.onGattCharacteristicValueChanged(value);
            } else {
                logService.error(TAG, "callback is null");
            }
        }
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        // The value is read here, on the callback thread, and passed to the queued task along with
        // the characteristic.
        final byte[] value = characteristic.getValue();
        final BlePeripheral peripheral = this;
        // Start new call in single thread executor to avoid blocking inside other functions as
        // well as keeping the order of notifications
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                peripheral.onCharacteristicChanged(characteristic, value);
            }
        });
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        synchronized (descriptorWriteLock) {
            logService.debug(TAG, "");
            // On failure the flag is left false and only the status is logged, so
            // enableNotification continues to wait.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                descrIsWritten = true;
            } else {
                logService.error(TAG, "status: " + status);
            }
            descriptorWriteLock.notifyAll();
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        synchronized (mtuLock) {
            // A successful callback stores the agreed size and marks it valid. A failure leaves
            // both untouched, so getMtu keeps waiting until its deadline.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mtuIsSet = true;
                this.mtu = mtu;
            } else {
                logService.error(TAG, "mtuIsSet: " + mtuIsSet + ", status: " + status);
            }
            mtuLock.notifyAll();
        }
    }

    /**
     * Opens the GATT connection and blocks until it is CONNECTED, within a fixed 22 s budget. It
     * throws ConnectFailedException on cancellation or on a disconnect during connecting, and
     * ConnectTimeoutException after cleanup when the budget runs out. The app callback and the
     * broadcast registration are installed only after success, so onDisconnect is reported only
     * for established connections.
     */
    void connect(BleDeviceConnectCallback callback, ConnectCancelCallback cancelCallback) throws ConnectFailedException, ConnectTimeoutException {
        synchronized (connectionApiLock) {
            logService.info(TAG, "address: " + address);
            long totalTimeoutMs = 22000L;

            // Absolute deadline. For example, a start at 1,000,000 ms gives 1,022,000 ms, and each
            // loop pass recomputes the remaining time from it.
            final long elapseTimeMs = System.currentTimeMillis() + totalTimeoutMs;
            synchronized (connectionLock) {

                // We only need to continue if previous connection was disconnected,
                if (connectionState != BluetoothProfile.STATE_DISCONNECTED) {
                    throw new RuntimeException("connect(): address: " + address + ", connectionState: " + connectionState +
                            " (expected STATE_DISCONNECTED)");
                }

                // Connect with LE transport; below SDK 23 the method is invoked by reflection
                if (Build.VERSION.SDK_INT >= 23) {
                    // autoConnect is false, and LE transport is requested explicitly.
                    bluetoothGatt = bluetoothDevice.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
                } else {
                    try {
                        Method m = bluetoothDevice.getClass().getDeclaredMethod("connectGatt", Context.class, boolean.class, BluetoothGattCallback.class, int.class);
                        // The transport value is read from the class's static TRANSPORT_LE field,
                        // so the reflective call passes the same constant the public overload
                        // would.
                        int transport = bluetoothDevice.getClass().getDeclaredField("TRANSPORT_LE").getInt(null);
                        bluetoothGatt = (BluetoothGatt) m.invoke(bluetoothDevice, context, false, this, transport);
                    } catch (NullPointerException | NoSuchMethodException | NoSuchFieldException | IllegalAccessException | InvocationTargetException e) {
                        logService.info(TAG, "connect method could not be invoked, fall back to classic method");
                        bluetoothGatt = bluetoothDevice.connectGatt(context, false, this);
                    }
                }

                // Set while connectionLock is still held from the connectGatt call. A callback
                // that arrives at once blocks on the lock until the wait below releases it, so its
                // state is not overwritten by this line.
                connectionState = BluetoothProfile.STATE_CONNECTING;
                long timeoutMs = elapseTimeMs - System.currentTimeMillis();
                // Each pass first checks cancellation, then waits at most 1 s. With a 22 s budget
                // there are therefore roughly 22 cancellation checks if no state change arrives.
                while ((connectionState != BluetoothProfile.STATE_CONNECTED) && (0 < timeoutMs)) {
                    CleanupAndThrowOnCancel(cancelCallback);
                    try {
                        // Wait at most 1000ms so that cancellation is checked regularly
                        connectionLock.wait(1000);
                    } catch (InterruptedException ignored) {
                    }
                    // Stop waiting if disconnection occurs during connection
                    if ((connectionState == BluetoothProfile.STATE_DISCONNECTED) || (connectionState == BluetoothProfile.STATE_DISCONNECTING)) {
                        // DISCOVERED or DISCONNECTING here means the attempt failed. In the
                        // DISCONNECTED case the callback has already closed the handle and set it
                        // to null.
                        throw new ConnectFailedException("connectionState: " + connectionState + ", address: " + address);
                    }
                    timeoutMs = elapseTimeMs - System.currentTimeMillis();
                }

                // Check if timeout occurred
                if (connectionState != BluetoothProfile.STATE_CONNECTED) {
                    String msg = "TIMEOUT, address: " + address + ", totalTimeoutMs: " + totalTimeoutMs;
                    logService.error(TAG, msg);
                    // Timeout path: the pending connection is torn down and the state reset to
                    // DISCONNECTED before throwing, so a later connect passes the state check.
                    CleanupFailedConnect();
                    throw new ConnectTimeoutException(msg);
                }

                // By connecting successfully, the bluetoothGatt object is now valid
                CleanupAndThrowOnCancel(cancelCallback);

                // Save connect callback and register for Bluetooth disconnect notifications
                connectCallback = callback;
                // Registration happens only after success, so ACL events are observed only while a
                // connection exists.
                btConnReceiver.registerObserver(this);
                logService.info(TAG, "Successful, address: " + address);
            }
        }
    }

    /**
     * Disconnect status that onConnectionStateChange reports to the app as
     * REMOTE_USER_TERMINATED_CONNECTION.
     */
    static final int CONN_TERMINATE_PEER_USER = 0x13;

    /**
     * Waits for both the GATT and the ACL link to go down. Once the GATT side is seen
     * DISCONNECTED, the ACL side gets at most 7 s more. With 30000 ms total and GATT down after 2
     * s, the deadline becomes min(2+7, 30) = 9 s. With 5000 ms and GATT down at 1 s, it stays at 5
     * s.
     */
    void disconnect(long totalTimeoutMs) throws OperationTimeoutException {
        synchronized (connectionApiLock) {
            logService.info(TAG, "address: " + address);
            long elapseTimeMs = System.currentTimeMillis() + totalTimeoutMs;

            //Clear gatt characteristic callbacks
            synchronized (characteristicLock)
            {
                // Cleared before the disconnect request, so no notification arriving during
                // teardown finds a callback.
                gattCharacteristicCallbacks.clear();
            }

            synchronized (connectionLock) {

                // Cleared here to avoid a disconnect callback to the app
                connectCallback = null;

                // A null handle means the connection already ended. The method still unregisters
                // and returns without error.
                if (bluetoothGatt == null) {
                    logService.info(TAG, "Already disconnected");
                    btConnReceiver.unregisterObserver(this);
                    return;
                }
                // Disconnect
                bluetoothGatt.disconnect();
                // Both states are set after disconnect() while connectionLock is held. Callbacks
                // block on the lock until the wait releases it, so their DISCONNECTED cannot be
                // overwritten by these lines.
                connectionState = BluetoothProfile.STATE_DISCONNECTING;
                aclConnectionState = BluetoothProfile.STATE_DISCONNECTING;
                long timeoutMs = elapseTimeMs - System.currentTimeMillis();
                // Ensures the 7 s soft deadline is computed once, from the first pass that sees
                // the GATT side DISCONNECTED.
                boolean connectionStateChanged = false;
                while (((connectionState != BluetoothProfile.STATE_DISCONNECTED) || (aclConnectionState != BluetoothProfile.STATE_DISCONNECTED)) && (0 < timeoutMs)) {
                    try {
                        connectionLock.wait(timeoutMs);
                    } catch (InterruptedException ignored) {
                    }
                    if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (!connectionStateChanged) {
                            connectionStateChanged = true;
                            long softEnd = System.currentTimeMillis() + 7000L;
                            elapseTimeMs = Math.min(softEnd, elapseTimeMs);
                        }
                    }
                    timeoutMs = elapseTimeMs - System.currentTimeMillis();
                }

                // Check if timeout occurred
                if ((connectionState != BluetoothProfile.STATE_DISCONNECTED) || (aclConnectionState != BluetoothProfile.STATE_DISCONNECTED)) {
                    if (bluetoothGatt != null) {
                        bluetoothGatt.close();
                        bluetoothGatt = null;
                    }
                    connectionState = BluetoothProfile.STATE_DISCONNECTED;
                    aclConnectionState = BluetoothProfile.STATE_DISCONNECTED;

                    btConnReceiver.unregisterObserver(this);

                    throw new OperationTimeoutException("TIMEOUT, address: " + address + ", connectionState: " +
                            connectionState + ", totalTimeoutMs: " + totalTimeoutMs);
                }

                logService.info(TAG, "Successful, address: " + address);
            }

            // Reached only after both states reached DISCONNECTED in time.
            btConnReceiver.unregisterObserver(this);
        }
    }

    /**
     * Starts service discovery, waits for it within totalTimeoutMs, then checks that the requested
     * service exists. It returns a GattServiceImpl that refers back to this peripheral by UUID
     * rather than holding the Android service object.
     */
    GattService discoverServices(GattServiceUuid gattServiceUuid, long totalTimeoutMs)
            throws DisconnectedException, DiscoverServicesException, OperationTimeoutException
    {
        // This synchronization is for the complete call including reading the data
        synchronized (connectionApiLock) {
            logService.info(TAG, "address: " + address);
            long elapseTimeMs = System.currentTimeMillis() + totalTimeoutMs;
            synchronized (serviceDiscoveryLock) {
                // This is set before discoverServices() is issued and while serviceDiscoveryLock
                // is held. The callback blocks on that lock, so it cannot be lost before the
                // wait begins, and an answer given at once is not overwritten.
                serviceDiscoveryState = ServiceDiscoveryState.DISCOVERING;
                synchronized (connectionLock) {
                    if (bluetoothGatt == null) {
                        throw new DisconnectedException("BluetoothGatt not valid, address: " + address);
                    }
                    // A false return means the stack did not accept the request, and it is
                    // reported as DisconnectedException.
                    if (!bluetoothGatt.discoverServices()) {
                        throw new DisconnectedException("discoverServices failed, address: " + address);
                    }
                }

                long timeoutMs = elapseTimeMs - System.currentTimeMillis();
                // Only DISCOVERED ends the wait early; a failure callback resets the state to
                // NOTDISCOVERED and the loop runs to the deadline.
                while ((serviceDiscoveryState != ServiceDiscoveryState.DISCOVERED) && (0 < timeoutMs)) {
                    try {
                        serviceDiscoveryLock.wait(timeoutMs);
                    } catch (InterruptedException ignored) {
                    }
                    timeoutMs = elapseTimeMs - System.currentTimeMillis();
                }

                // Check if timeout occurred
                if (serviceDiscoveryState != ServiceDiscoveryState.DISCOVERED) {
                    throw new OperationTimeoutException("Timeout, address: " + address +
                            ", serviceDiscoveryState: " + serviceDiscoveryState +
                            ", totalTimeoutMs: " + totalTimeoutMs);
                }
                logService.debug(TAG, "Successful, address: " + address);
            }

            // Check if services can be retrieved. Note if services not found
            // this function throws an exception
            BluetoothGattService bluetoothGattService = getBluetoothGattService(gattServiceUuid);

            return new GattServiceImpl(this, gattServiceUuid);
        }
    }

    /**
     * Performs no Bluetooth traffic. It only checks the discovered cache for the characteristic,
     * throwing if absent, and wraps the UUID pair.
     */
    GattCharacteristic getCharacteristic(GattServiceUuid serviceUuid, GattCharacteristicUuid characteristicUuid)
            throws DisconnectedException, DiscoverServicesException
    {
        // This synchronization is for the complete call including reading the data
        synchronized (connectionApiLock) {
            // Check if characteristic can be retrieved. Note if characteristic not
            // found this function throws an exception

            BluetoothGattCharacteristic bluetoothGattCharacteristic = getBluetoothGattCharacteristic(serviceUuid, characteristicUuid);

            return new GattCharacteristicImpl(this, serviceUuid, characteristicUuid);
        }
    }

    /**
     * Enables notifications for one characteristic and routes them to callback. The route is
     * registered before anything is sent so early notifications are not dropped. With noCCCD, or
     * when the characteristic has no CCCD, only the local enable is done. On disconnect, timeout
     * or cancellation, the route is removed again before throwing.
     */
    void enableNotification(GattServiceUuid serviceUuid, GattCharacteristicUuid characteristicUuid, GattCharacteristicCallback callback,
                            ConnectCancelCallback cancelCallback, boolean noCCCD, long totalTimeoutMs) throws OperationTimeoutException
    {
        // This synchronization is for the complete call including reading the data
        synchronized (connectionApiLock) {

            long elapseTimeMs = System.currentTimeMillis() + totalTimeoutMs;

            BluetoothGattCharacteristic characteristic = getBluetoothGattCharacteristic(serviceUuid, characteristicUuid);

            synchronized (descriptorWriteLock) {
                // Reset while descriptorWriteLock is held and before writeDescriptor, so a stale
                // true from an earlier call cannot end this wait, and a quick callback cannot be
                // lost.
                descrIsWritten = false;

                // Set callback for this characteristic
                synchronized (characteristicLock) {
                    // A UUID can have only one route. A second registration throws and leaves the
                    // existing callback in place.
                    GattCharacteristicCallback tempCallback = gattCharacteristicCallbacks.get(characteristic.getUuid());
                    if (tempCallback != null) {
                        // A callback is already registered for this characteristic
                        throw new EnableNotificationException("Callback already added address: " + address);
                    }
                    gattCharacteristicCallbacks.put(characteristic.getUuid(), callback);
                }

                // set bluetoothgatt to enable notification
                synchronized (connectionLock) {
                    if (bluetoothGatt == null) {
                        // remove from callbacks
                        gattCharacteristicCallbacks.remove(characteristic.getUuid());
                        throw new DisconnectedException("No bluetoothGatt for setCharacteristicNotification(), address: " + address);
                    }
                    // Enables delivery on the local side. The peer sends notifications only after
                    // the CCCD write below, unless noCCCD says it is not needed.
                    bluetoothGatt.setCharacteristicNotification(characteristic, true);
                }
                // Skip CCCD descriptor write if not required
                if (noCCCD)
                {
                    logService.debug(TAG, "Skipping CCCD write");
                    // The callback stays registered, and the method returns without waiting for
                    // any peer response.
                    return;
                }

                // Write to CCCD descriptor
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CCCD);
                // Also returns with the callback registered and without an error.
                if (descriptor == null) {
                    // No descriptor, nothing to write
                    return;
                }

                logService.info(TAG, "Enable notifications for uuid: " + characteristicUuid.getValue());
                // Sets the descriptor value that enables notifications; indications are not
                // requested.
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                synchronized (connectionLock) {
                    if (bluetoothGatt == null) {
                        // remove from callbacks
                        gattCharacteristicCallbacks.remove(characteristic.getUuid());
                        throw new DisconnectedException("No bluetoothGatt for writeDescriptor(), address: " + address);
                    }
                    bluetoothGatt.writeDescriptor(descriptor);
                }

                // Wait for result, or cancellation or timeout
                long timeoutMs = elapseTimeMs - System.currentTimeMillis();
                // Waits in 1 s slices so cancellation is checked regularly, like connect.
                while (!descrIsWritten && (0 < timeoutMs)) {
                    CleanupEnableNotifThrowOnCancel(cancelCallback, characteristic.getUuid());
                    try {
                        descriptorWriteLock.wait(1000);
                    } catch (InterruptedException ignored) {
                    }
                    timeoutMs = elapseTimeMs - System.currentTimeMillis();
                }

                // Check if timeout occurred
                if (!descrIsWritten) {
                    // remove from callbacks
                    gattCharacteristicCallbacks.remove(characteristic.getUuid());
                    // The route was removed just above, so the same UUID can be enabled again.
                    throw new OperationTimeoutException("totalTimeoutMs: " + totalTimeoutMs);
                }

                // A cancellation that arrives after the descriptor write succeeded still removes
                // the route and throws.
                CleanupEnableNotifThrowOnCancel(cancelCallback, characteristic.getUuid());
            }
        }
    }

    /**
     * Stops notifications only on the local side and removes the route. No CCCD write is sent to
     * the peer.
     */
    void disableNotification(GattServiceUuid serviceUuid, GattCharacteristicUuid characteristicUuid) {
        // This synchronization is for the complete call including reading the data
        synchronized (connectionApiLock) {
            BluetoothGattCharacteristic characteristic = getBluetoothGattCharacteristic(serviceUuid, characteristicUuid);

            // set bluetoothgatt to disable notification
            synchronized (connectionLock) {
                if (bluetoothGatt == null) {
                    throw new DisconnectedException("No bluetoothGatt, address: " + address);
                }
                bluetoothGatt.setCharacteristicNotification(characteristic, false);
            }

            // Remove callback for this characteristic
            synchronized (characteristicLock) {
                gattCharacteristicCallbacks.remove(characteristic.getUuid());
            }
        }
    }

    /**
     * Blocks in two phases against one shared deadline: first while a previous write is still
     * WRITING, then until this write's callback answers. Failure to start or a NOTWRITTEN answer
     * throws WriteValueException. A timeout throws OperationTimeoutException and leaves
     * WRITINGTIMEOUT.
     */
    void writeValue(GattServiceUuid serviceUuid, GattCharacteristicUuid characteristicUuid, byte[] value, long totalTimeoutMs)
            throws OperationTimeoutException
    {
        synchronized (connectionApiLock) {
            BluetoothGattCharacteristic bluetoothGattCharacteristic = getBluetoothGattCharacteristic(serviceUuid, characteristicUuid);

            long elapseTimeMs = System.currentTimeMillis() + totalTimeoutMs;

            synchronized (writeLock) {
                // Wait while another write in progress or timeout occurs
                long timeoutMs = elapseTimeMs - System.currentTimeMillis();
                // Proceeds at once from IDLE, WRITINGTIMEOUT or NOTWRITTEN; only WRITING causes a
                // wait.
                while ((gattCharacteristicWriteState == WriteState.WRITING) && (0 < timeoutMs)) {
                    try {
                        writeLock.wait(timeoutMs);
                    } catch (InterruptedException ignored) {
                    }
                    timeoutMs = elapseTimeMs - System.currentTimeMillis();
                }

                // Check timeout or WriteState.idle
                if (gattCharacteristicWriteState == WriteState.WRITING) {
                    throw new OperationTimeoutException("Initial writeState != null, totalTimeoutMs: " + totalTimeoutMs);
                }

                // The value is stored on the cached characteristic object, and writeCharacteristic
                // sends that object.
                bluetoothGattCharacteristic.setValue(value);
                synchronized (connectionLock) {
                    if (bluetoothGatt == null) {
                        throw new DisconnectedException("No bluetoothGatt, address: " + address);
                    }
                    // Set before the request, so an answer given at once is not overwritten.
                    gattCharacteristicWriteState = WriteState.WRITING;
                    if (!bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic)) {
                        // A request the stack refuses produces no callback, so the state goes back
                        // to IDLE here.
                        gattCharacteristicWriteState = WriteState.IDLE;
                        throw new WriteValueException("Write characteristic failed uuid: " + characteristicUuid.getValue());
                    }
                }

                // Wait while write in progress or timeout occurs
                timeoutMs = elapseTimeMs - System.currentTimeMillis();
                while ((gattCharacteristicWriteState == WriteState.WRITING) && (0 < timeoutMs)) {
                    try {
                        writeLock.wait(timeoutMs);
                    } catch (InterruptedException ignored) {
                    }
                    timeoutMs = elapseTimeMs - System.currentTimeMillis();
                }

                // Check timeout or WriteState.idle
                if (gattCharacteristicWriteState == WriteState.WRITING) {
                    // Marks that a callback may still arrive; onCharacteristicWrite then returns
                    // the state to IDLE.
                    gattCharacteristicWriteState = WriteState.WRITINGTIMEOUT;
                    throw new OperationTimeoutException("totalTimeoutMs: " + totalTimeoutMs);
                }

                // Check if not written
                if (gattCharacteristicWriteState == WriteState.NOTWRITTEN) {
                    // The state stays NOTWRITTEN; the next writeValue overwrites it with WRITING.
                    throw new WriteValueException("Not written");
                }

                gattCharacteristicWriteState = WriteState.IDLE;
            }
        }
    }

    /**
     * Reads one characteristic and blocks for the result. It throws
     * InsufficientAuthenticationException for the two authentication statuses, ReadValueException
     * for any other failure, and OperationTimeoutException if no callback arrives in time. A null
     * value is returned as an empty array.
     */
    byte[] readValue(GattServiceUuid serviceUuid, GattCharacteristicUuid uuid, long totalTimeoutMs)
            throws InsufficientAuthenticationException, OperationTimeoutException
    {
        byte[] readValue;
        synchronized (connectionApiLock) {

            BluetoothGattCharacteristic bluetoothGattCharacteristic = getBluetoothGattCharacteristic(serviceUuid, uuid);

            long elapseTimeMs = System.currentTimeMillis() + totalTimeoutMs;

            synchronized (characteristicReadLock) {
                // Reset before the request is issued, so the callback's true and status always
                // belong to this read.
                gattReadStatus = BluetoothGatt.GATT_SUCCESS;
                characteristicIsRead = false;
            }

            synchronized (connectionLock) {
                if (bluetoothGatt == null) {
                    throw new DisconnectedException("No bluetoothGatt, address: " + address);
                }
                // A false return means no callback will come, so the method throws instead of
                // waiting.
                if (!bluetoothGatt.readCharacteristic(bluetoothGattCharacteristic)) {
                    throw new ReadValueException("ReadCharacteristic failed to initiate");
                }
            }

            logService.debug(TAG, "Waiting for done");

            synchronized (characteristicReadLock) {
                // Wait for result
                long timeoutMs = elapseTimeMs - System.currentTimeMillis();
                while ((!characteristicIsRead) && (0 < timeoutMs)) {
                    try {
                        characteristicReadLock.wait(timeoutMs);
                    } catch (InterruptedException ignored) {
                    }
                    timeoutMs = elapseTimeMs - System.currentTimeMillis();
                }
            }

            if (!characteristicIsRead){
                throw new OperationTimeoutException("Timeout of " + totalTimeoutMs + "ms occurred");
            }

            // For example, status 137 throws InsufficientAuthenticationException, status 0 passes
            // through, and any other status falls to the general failure below.
            if (gattReadStatus == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION || gattReadStatus == GATT_AUTH_FAIL){
                throw new InsufficientAuthenticationException("Insufficient authentication");
            }

            if (gattReadStatus != BluetoothGatt.GATT_SUCCESS){
                throw new ReadValueException("General failure");
            }

            // Read from the cached characteristic after the callback reported success.
            readValue = bluetoothGattCharacteristic.getValue();
            if (readValue == null) {
                readValue = new byte[0];
            }
            logService.debug(TAG, "Done");
        }
        return readValue;
    }

    /**
     * Returns the cached MTU if one was agreed on this connection. Otherwise it requests 517 and
     * returns the size reported by onMtuChanged, which may be smaller. A failed negotiation gives
     * a callback without setting the flag, so the method waits until its deadline and throws.
     */
    int getMtu(long totalTimeoutMs) throws OperationTimeoutException {
        synchronized (connectionApiLock) {
            long elapseTimeMs = System.currentTimeMillis() + totalTimeoutMs;

            synchronized (mtuLock) {
                if (!mtuIsSet) {
                    synchronized (connectionLock) {
                        if (bluetoothGatt == null) {
                            throw new DisconnectedException("No bluetoothGatt, address: " + address);
                        }
                        // Issued while mtuLock is held, so onMtuChanged cannot record its result
                        // before the wait below releases the lock.
                        bluetoothGatt.requestMtu(517);
                    }

                    // Wait for result or timeout
                    long timeoutMs = elapseTimeMs - System.currentTimeMillis();
                    while (!mtuIsSet && (0 < timeoutMs)) {
                        try {
                            mtuLock.wait(timeoutMs);
                        } catch (InterruptedException ignored) {
                        }
                        timeoutMs = elapseTimeMs - System.currentTimeMillis();
                    }

                    // Check if timeout occurred
                    if (!mtuIsSet) {
                        throw new OperationTimeoutException("totalTimeoutMs: " + totalTimeoutMs);
                    }
                }
                return mtu;
            }
        }
    }

    /**
     * Also takes connectionApiLock, so it waits for any request method in progress, including a
     * connect that may block for up to 22 s.
     */
    boolean isConnected() {
        synchronized (connectionApiLock) {
            synchronized (connectionLock) {
                return connectionState == BluetoothProfile.STATE_CONNECTED;
            }
        }
    }

    /**************************************************************************
     *                              Private methods                           *
     **************************************************************************/

    private void CleanupFailedConnect() {
        // The caller must hold connectionLock, since wait requires its monitor; connect calls this
        // inside that lock. The 100 ms wait releases the lock, letting onConnectionStateChange
        // close the handle and set it to null, and the second null check avoids closing it twice.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();

            // Give the callback a chance to be called before closing
            try {
                connectionLock.wait(100);
            } catch (InterruptedException ignored) {
            }
            // Check if gatt close already done in callback
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
        }
        // Reset so the next connect passes its state check, whether or not a callback arrived.
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * Called only from connect, with connectionLock held. On cancellation it tears down the
     * pending connection and throws ConnectFailedException.
     */
    private void CleanupAndThrowOnCancel(ConnectCancelCallback callback) {
        if (callback.isCancellationRequested()) {
            String msg = "Connect cancellation requested, address: " + address;
            logService.info(TAG, msg);
            CleanupFailedConnect();
            throw new ConnectFailedException(msg);
        }
    }

    /**
     * On cancellation it removes the route registered by enableNotification, so the UUID can be
     * enabled again, and throws EnableNotificationException.
     */
    private void CleanupEnableNotifThrowOnCancel(ConnectCancelCallback callback, UUID uuid) {
        if (callback.isCancellationRequested()) {
            String msg = "Connect cancellation requested during EnableNotification, address: " + address;
            logService.info(TAG, msg);
            // remove from callbacks
            gattCharacteristicCallbacks.remove(uuid);
            throw new EnableNotificationException(msg);
        }
    }
}
