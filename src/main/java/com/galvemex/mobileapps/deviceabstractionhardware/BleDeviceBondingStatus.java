/*
 * Two outcomes: the bond succeeded, or the remote device was not pairable.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** How a bonding attempt ended. */
public enum BleDeviceBondingStatus {
    SUCCESS, REMOTE_NOT_PAIRABLE
}
