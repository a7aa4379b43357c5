/*
 * A mutable out-parameter for device calls: the caller creates one, passes it in and checks
 * isError afterwards.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Error out-parameter of the device calls: NONE until a call sets it. */
public class BluetoothStackAdapterError {
    private BluetoothStackAdapterErrorType type = BluetoothStackAdapterErrorType.NONE;
    private String message = "";

    /**
     * Replaces any earlier type and message, so a reused instance keeps only the last error that
     * was set.
     */
    public void set(BluetoothStackAdapterErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public BluetoothStackAdapterErrorType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True once set has been called with any type other than NONE.
     */
    public boolean isError() {
        return type != BluetoothStackAdapterErrorType.NONE;
    }
}
