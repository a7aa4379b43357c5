/*
 * Converts a DeviceIdentity to a string and back, so it can be kept and rebuilt later.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Turns a DeviceIdentity into a string and back. */
public abstract class DeviceIdentitySerializer {
    public abstract String serialize(DeviceIdentity deviceIdentity);

    public abstract DeviceIdentity deserialize(String value);
}
