/*
 * Wraps an address string as a DeviceIdentity. Equality and hash come from that string, and
 * comparison with any other DeviceIdentity subclass is false.
 */
package com.galvemex.deviceabstraction;

import com.galvemex.mobileapps.deviceabstractionhardware.DeviceIdentity;

public class DeviceIdentityImpl extends DeviceIdentity {

    private String address;

    public DeviceIdentityImpl(String address) {
        this.address = address;
    }

    String getAddress() {
        return address;
    }

    /**
     * Takes a DeviceIdentity parameter, so it overloads rather than replaces Object.equals.
     */
    @Override
    public boolean equals(DeviceIdentity other) {
        if (other instanceof DeviceIdentityImpl) {
            return address.equals(((DeviceIdentityImpl) other).address);
        }
        return false;
    }

    @Override
    public int getHash() {
        return address.hashCode();
    }

    @Override
    public String toString() {
        return address;
    }
}
