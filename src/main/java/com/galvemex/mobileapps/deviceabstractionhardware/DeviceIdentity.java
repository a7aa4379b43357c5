/*
 * As with DeviceAddress, compare identities with equals(DeviceIdentity) and getHash; they do not
 * replace Object.equals and hashCode.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Persistent identity of a device; compared by value through equals(DeviceIdentity) and getHash(). */
public abstract class DeviceIdentity {
    public abstract boolean equals(DeviceIdentity other);

    public abstract int getHash();
}
