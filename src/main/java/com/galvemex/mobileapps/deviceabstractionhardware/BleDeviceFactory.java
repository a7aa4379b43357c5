/*
 * An abstract factory that yields a BleDevice either from a DeviceAddress, such as a scan result
 * carries, or from a DeviceIdentity.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Makes a BleDevice from an address or an identity. */
public abstract class BleDeviceFactory {
    public abstract BleDevice createFromDeviceAddress(DeviceAddress deviceAddress);

    public abstract BleDevice createFromDeviceIdentity(DeviceIdentity deviceIdentity);
}
