/*
 * Wraps a Bluetooth address string as a DeviceAddress. Equality and hash come from the string, and
 * comparison with any other DeviceAddress subclass is false.
 */
package com.galvemex.deviceabstraction;

import com.galvemex.mobileapps.deviceabstractionhardware.DeviceAddress;

class DeviceAddressImpl extends DeviceAddress {

    private String address;

    DeviceAddressImpl(String address) {
        this.address = address;
    }

    String getAddress() {
        return address;
    }

    /**
     * Overloads with a DeviceAddress parameter, so Object.equals is left unchanged. A null address
     * here throws NullPointerException.
     */
    @Override
    public boolean equals(DeviceAddress other) {
        if(other instanceof DeviceAddressImpl ) {
            return this.address.equals(((DeviceAddressImpl)other).address);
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
