/*
 * Adapts one remote Android BluetoothDevice to the BleDevice interface. Connection, disconnection,
 * service discovery and MTU queries go to a BlePeripheral. Bonding observers and the device
 * identity come from a BondReceiver. Both are built once in the constructor around the same
 * BluetoothDevice. Failures from the peripheral are caught and written into the caller's
 * BluetoothStackAdapterError instead of being thrown.
 */
package com.galvemex.deviceabstraction;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.galvemex.deviceabstraction.broadcastreceivers.BondReceiver;
import com.galvemex.deviceabstraction.exception.ConnectFailedException;
import com.galvemex.deviceabstraction.exception.ConnectTimeoutException;
import com.galvemex.deviceabstraction.exception.DisconnectedException;
import com.galvemex.deviceabstraction.exception.DiscoverServicesException;
import com.galvemex.deviceabstraction.exception.OperationTimeoutException;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDevice;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceBondingObserverCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceConnectCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterError;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterErrorType;
import com.galvemex.mobileapps.deviceabstractionhardware.ConnectCancelCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.DeviceAddress;
import com.galvemex.mobileapps.deviceabstractionhardware.DeviceIdentity;
import com.galvemex.mobileapps.deviceabstractionhardware.GattService;
import com.galvemex.mobileapps.deviceabstractionhardware.GattServiceUuid;
import com.galvemex.mobileapps.deviceabstractionhardware.LogService;

final class BleDeviceImpl extends BleDevice {

    private static final String TAG = "BleDeviceImpl";

    private final LogService logService;
    private BluetoothDevice bluetoothDevice;            // ref to real android provided class
    private DeviceAddress deviceAddress;
    /**
     * Owns the GATT connection state; isConnected and every timed operation go through it.
     */
    private BlePeripheral blePeripheral;
    /**
     * Tracks bond-state changes for this device and also supplies getIdentity.
     */
    private BondReceiver bondBroadcastReceiver;

    /**
     * Goes through the address string so both creation paths run the same setup below.
     */
    BleDeviceImpl(LogService logService, Context context, DeviceIdentityImpl deviceIdentity) {
        this(logService, context, new DeviceAddressImpl(deviceIdentity.getAddress()));
    }

    BleDeviceImpl(LogService logService, Context context, DeviceAddressImpl addr) {

        this.logService = logService;
        deviceAddress = addr;

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Android's getRemoteDevice throws IllegalArgumentException when the string is not a valid
        // Bluetooth address, so a bad address fails here, before any helper is built.
        bluetoothDevice = bluetoothAdapter.getRemoteDevice( addr.getAddress() );
        blePeripheral = new BlePeripheral( logService, context, bluetoothDevice );
        bondBroadcastReceiver = new BondReceiver( logService, context, bluetoothDevice );
        logService.info(TAG, "New BlePeripheral, addr:"+bluetoothDevice.getAddress()+", hashCode: "+blePeripheral.hashCode());
    }

    /**
     * Specific exception types are caught before the generic Exception, so each is mapped to its
     * own error type; that order is needed because Exception would otherwise catch them all. Every
     * failure returns early, so "Successful" is logged only when blePeripheral.connect returns
     * normally.
     */
    public void connect(int timeoutMs, BleDeviceConnectCallback cppConnectCallback, ConnectCancelCallback cppConnectCancelCallback, BluetoothStackAdapterError errorOut) {

        logService.info(TAG, "");
        try {
            blePeripheral.connect( cppConnectCallback, cppConnectCancelCallback );
        } catch (ConnectTimeoutException e) {
            errorOut.set( BluetoothStackAdapterErrorType.CONNECT_TIMEOUT, "connect timeout. Reason: {" + e.getMessage() +  "}" );
            return;
        } catch (ConnectFailedException e) {
            errorOut.set( BluetoothStackAdapterErrorType.CONNECT_FAILED, "connect failed. Reason: {" + e.getMessage() +  "}" );
            return;
        } catch (Exception e) {
            errorOut.set( BluetoothStackAdapterErrorType.PROGRAMMATIC_ERROR, "BleDeviceImpl.connect(): address: " + deviceAddress.toString() + ". Reason: {" + e.getMessage() + "}" );
            return;
        }

        logService.info(TAG, "Successful" );

    }

    public void disconnect( BluetoothStackAdapterError errorOut ) {

        // A fixed 10 s limit; a timeout is reported as DISCONNECT_FAILED, and any other failure as
        // PROGRAMMATIC_ERROR.
        final long CL_TIMEOUT_MS = 10000L;
        try {
            blePeripheral.disconnect( CL_TIMEOUT_MS );

        } catch (OperationTimeoutException e) {
            errorOut.set( BluetoothStackAdapterErrorType.DISCONNECT_FAILED, "disconnect timeout. Reason: {" + e.getMessage() +  "}" );
            return;
        }
        catch (Exception e) {
            errorOut.set( BluetoothStackAdapterErrorType.PROGRAMMATIC_ERROR, "disconnect error. Reason: {" + e.getMessage() +  "}" );
            return;
        }
    }

    /**
     * Observers are held by the bond receiver, which reports bond changes for this device's
     * BluetoothDevice.
     */
    public void registerBondingObserver( BleDeviceBondingObserverCallback cppObserver ) {
        bondBroadcastReceiver.registerObserver( cppObserver );
    }

    public void unregisterBondingObserver( BleDeviceBondingObserverCallback cppObserver ) {
        bondBroadcastReceiver.unregisterObserver( cppObserver );
    }

    /**
     * Android starts bonding without waiting for it to finish. A true result only means the
     * request began; the outcome reaches the registered bonding observers later.
     */
    public boolean createBond() {
        logService.info(TAG, "createBond()" );
        return bluetoothDevice.createBond();
    }

    public boolean isBonded() {
        // Only a completed bond counts; BOND_BONDING and BOND_NONE both give false.
        return BluetoothDevice.BOND_BONDED == bluetoothDevice.getBondState();
    }

    /**
     * Returns null when discovery fails for any reason, with errorOut holding the cause; callers
     * must check both. Discovery is given 10 s.
     */
    public GattService discoverGattService(GattServiceUuid uuid, BluetoothStackAdapterError errorOut ) {

        GattService gattService = null;

        try {
            gattService = blePeripheral.discoverServices( uuid, 10000L );

        } catch (OperationTimeoutException e) {
            errorOut.set( BluetoothStackAdapterErrorType.OPERATION_TIMEOUT, "discoverGattService TIMED OUT. Reason: {" + e.getMessage() +  "}" );
        } catch (DiscoverServicesException e) {
            errorOut.set( BluetoothStackAdapterErrorType.DISCOVER_SERVICES_FAILED, "discoverGattService FAILED. Reason: {" + e.getMessage() +  "}" );
        } catch (DisconnectedException e) {
            errorOut.set( BluetoothStackAdapterErrorType.DISCONNECTED, "discoverGattService remote disconnected. Reason: {" + e.getMessage() +  "}" );
        } catch (Exception e) {
            errorOut.set( BluetoothStackAdapterErrorType.PROGRAMMATIC_ERROR, "discoverGattService ERROR. Reason: {" + e.getMessage() +  "}" );
        }
        return gattService;
    }

    /**
     * get device address,
     * this method doesn't contact to the real device.
     */
    public DeviceAddress getAddress() {
        return deviceAddress;
    }

    /**
     * get device identity
     */
    public DeviceIdentity getIdentity() {
        // The identity comes from the bond receiver, not from deviceAddress.
        return bondBroadcastReceiver.getDeviceIdentity();
    }

    public String getName() {
        throw new UnsupportedOperationException("Not implemented.");
    }

    /**
     * Returns 0 on any failure, with errorOut set, so 0 must not be treated as a real MTU. The
     * query is given 2 s.
     */
    public int getMtu( BluetoothStackAdapterError errorOut ) {

        final long TIMEOUT_MS = 2000L;
        int mtu = 0;
        try {
            mtu = blePeripheral.getMtu( TIMEOUT_MS );

        } catch (OperationTimeoutException e) {
            errorOut.set( BluetoothStackAdapterErrorType.OPERATION_TIMEOUT, "getMtu TIMED OUT. Reason: {" + e.getMessage() +  "}" );
        } catch (DisconnectedException e) {
            errorOut.set( BluetoothStackAdapterErrorType.DISCONNECTED, "getMtu remote disconnected. Reason: {" + e.getMessage() +  "}" );
        } catch (Exception e) {
            errorOut.set( BluetoothStackAdapterErrorType.PROGRAMMATIC_ERROR, "getMtu FAILED. Reason: {" + e.getMessage() +  "}" );
        }
        return mtu;
    }

    public boolean isConnected() {
        return blePeripheral.isConnected();
    }
}
