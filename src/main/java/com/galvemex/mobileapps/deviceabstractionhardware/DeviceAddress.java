/*
 * equals(DeviceAddress) overloads Object.equals rather than overriding it, and getHash is not
 * hashCode, so compare addresses through these two methods.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Address of a device; compared by value through equals(DeviceAddress) and getHash(). */
public abstract class DeviceAddress {
    public abstract boolean equals(DeviceAddress other);

    public abstract int getHash();
}
