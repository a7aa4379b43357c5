/*
 * The four adapter states returned by BluetoothStackAdapter.getAdapterState and passed to its
 * state callback.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** State of the Bluetooth adapter. */
public enum BluetoothAdapterState {
    NOT_PRESENT, ENABLED, DISABLED, UNDEFINED
}
