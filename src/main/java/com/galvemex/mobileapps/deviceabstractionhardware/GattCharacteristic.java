/*
 * An abstract GATT characteristic; every call reports failure through an error out-parameter.
 * readValue returns the bytes directly, while notified values go to the callback.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** A characteristic of a GattService: notify, read and write. */
public abstract class GattCharacteristic {
    /**
     * callback receives each notified value, and cancelCallback may abort the set-up.
     */
    public abstract void enableNotification(GattCharacteristicCallback callback, ConnectCancelCallback cancelCallback, boolean noCccd, BluetoothStackAdapterError error);

    public abstract void disableNotification(BluetoothStackAdapterError error);

    public abstract void writeValue(byte[] value, BluetoothStackAdapterError error);

    public abstract byte[] readValue(BluetoothStackAdapterError error);

    public abstract GattCharacteristicUuid getUuid();
}
