/*
 * Separates a disconnect that the remote user ended from an undefined one.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Why a device disconnected. */
public enum BleDeviceDisconnectionReason {
    UNDEFINED, REMOTE_USER_TERMINATED_CONNECTION
}
