/*
 * An abstract gateway to the phone's Bluetooth stack. initialize takes the callback that hears
 * about adapter state changes. The other calls query or switch the adapter and start or stop BLE
 * scans and classic discovery.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** The Bluetooth adapter of the phone: state, enable/disable, BLE scan. */
public abstract class BluetoothStackAdapter {
    public abstract void initialize(BluetoothAdapterCallback callback, BluetoothStackAdapterError errorOut);

    public abstract BluetoothAdapterState getAdapterState();

    /**
     * Callers can check this before calling enableAdapter or disableAdapter.
     */
    public abstract boolean isAdapterStateChangeSupported();

    public abstract void enableAdapter(BluetoothStackAdapterError errorOut);

    public abstract void disableAdapter(BluetoothStackAdapterError errorOut);

    /**
     * Reports whether pairing is offered at all, separately from whether the adapter can be
     * switched.
     */
    public abstract boolean isPairingSupported();

    public abstract void startBleScan(BleScanCallback callback, BluetoothStackAdapterError errorOut);

    public abstract void stopBleScan(BluetoothStackAdapterError errorOut);

    /**
     * Unlike the BLE scan calls, classic discovery takes no error out-parameter.
     */
    public abstract void startBtDiscovery(BtDiscoveryCallback callback);

    public abstract void stopBtDiscovery();
}
