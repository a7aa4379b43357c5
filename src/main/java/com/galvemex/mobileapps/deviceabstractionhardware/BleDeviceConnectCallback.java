/*
 * Passed to BleDevice.connect; its single method receives the disconnection reason.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Told when a connected device goes away. */
public abstract class BleDeviceConnectCallback {
    public abstract void onDisconnect(BleDeviceDisconnectionReason reason);
}
