/*
 * Passed to GattCharacteristic.enableNotification; it gets the raw bytes of each notification.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Told each notified value of a characteristic. */
public abstract class GattCharacteristicCallback {
    public abstract void onGattCharacteristicValueChanged(byte[] value);
}
