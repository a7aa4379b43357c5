/*
 * Enumerates the error kinds passed to OCEInterface.onEngineError, each with a numeric code and a
 * description.
 */
package com.torririx.oce;

public enum OCEError {
    GENERIC_ERROR(0, "Generic Error"),
    WRONG_STATUS_ERROR(1, "Wrong Status Error"),
    PEER_ID_ALREADY_CONNECTED(2, "The Peer ID you are using to connect to the call is already connected."),
    AP_SCAN_FAILED_GPS_OFF(3, "The Amplifon Programmer received a scan request but the location is off. The access to location is needed to perform a Bluetooth Low Energy scan."),
    AP_BLUETOOTH_OFF(3, "The Amplifon Programmer received a bluetooth-related request but the bluetooth is off.");


    OCEError(int code, String description)
    {
        this.code = code;
        this.description = description;
    }

    private final int code;
    private final String description;

    private String getDescription() {
        return description;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + description;
    }
}
