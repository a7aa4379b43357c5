/*
 * An abstract handle on one BLE device: connecting and disconnecting, bonding and bonding
 * observers, GATT service discovery, and queries for address, identity, name and MTU.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** A BLE device: failures are reported through the error object passed in. */
public abstract class BleDevice {
    /**
     * connectCallback is the object told about a later disconnect; cancelCallback lets a pending
     * connect be abandoned.
     */
    public abstract void connect(int timeoutMs, BleDeviceConnectCallback connectCallback, ConnectCancelCallback cancelCallback, BluetoothStackAdapterError errorOut);

    public abstract void disconnect(BluetoothStackAdapterError errorOut);

    public abstract void registerBondingObserver(BleDeviceBondingObserverCallback observer);

    public abstract void unregisterBondingObserver(BleDeviceBondingObserverCallback observer);

    public abstract boolean createBond();

    public abstract boolean isBonded();

    public abstract GattService discoverGattService(GattServiceUuid uuid, BluetoothStackAdapterError errorOut);

    public abstract DeviceAddress getAddress();

    public abstract DeviceIdentity getIdentity();

    public abstract String getName();

    /**
     * The MTU comes together with an error out-parameter, so check errorOut before using the
     * number.
     */
    public abstract int getMtu(BluetoothStackAdapterError errorOut);

    public abstract boolean isConnected();
}
