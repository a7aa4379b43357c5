/*
 * Lists the three connection states reported for a hearing device.
 */
package com.galvemex.mobilesdk.chiavenna;

public enum HdConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED;
}
