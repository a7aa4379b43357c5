/*
 * Passed to BleDevice.connect and GattCharacteristic.enableNotification alongside their other
 * callbacks.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Asked during a connect or a notification set-up whether to give up. */
public abstract class ConnectCancelCallback {
    public abstract boolean isCancellationRequested();
}
