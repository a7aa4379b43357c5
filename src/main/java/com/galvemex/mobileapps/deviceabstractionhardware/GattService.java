/*
 * An abstract service obtained from BleDevice.discoverGattService; its characteristics are looked
 * up by UUID with an error out-parameter.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** A discovered GATT service of a BleDevice. */
public abstract class GattService {
    public abstract GattCharacteristic getCharacteristic(GattCharacteristicUuid uuid, BluetoothStackAdapterError error);

    public abstract GattServiceUuid getUuid();
}
