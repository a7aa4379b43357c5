/*
 * Per-side BLE connection state, from DISCONNECTED through CONNECTING, CONNECTED and
 * DISCONNECTING, plus UNKNOWN.
 */
package com.weldefen.sdk.modules;

public enum ConnectionState {
    UNKNOWN,
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
