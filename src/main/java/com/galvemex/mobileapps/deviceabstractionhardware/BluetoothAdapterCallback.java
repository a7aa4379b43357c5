/*
 * Passed to BluetoothStackAdapter.initialize; each call carries both the previous adapter state
 * and the new one.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Told when the adapter state changes (a class: listeners extend it). */
public abstract class BluetoothAdapterCallback {
    public abstract void onBluetoothAdapterStateChanged(BluetoothAdapterState oldState, BluetoothAdapterState newState);
}
