/*
 * An immutable wrapper of a service UUID string used to discover a GattService; it has no equals
 * override, so compare getValue strings.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** A UUID string, e.g. "0000180f-0000-1000-8000-00805f9b34fb". */
public class GattServiceUuid {
    private final String value;

    public GattServiceUuid(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
