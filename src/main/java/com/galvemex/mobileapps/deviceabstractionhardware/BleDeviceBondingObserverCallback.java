/*
 * An abstract listener that gets the bonding status together with the identity of the device
 * concerned.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Told how a bonding attempt ended. */
public abstract class BleDeviceBondingObserverCallback {
    public abstract void onBonded(BleDeviceBondingStatus status, DeviceIdentity deviceIdentity);
}
