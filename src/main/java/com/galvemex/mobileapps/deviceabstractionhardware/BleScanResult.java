/*
 * An abstract view of one scan hit: the advertised name, the address, the raw manufacturer data
 * bytes and the signal strength (RSSI).
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** One advertisement seen by a BLE scan. */
public abstract class BleScanResult {
    public abstract String getName();

    public abstract DeviceAddress getAddress();

    public abstract byte[] getManufacturerSpecificData();

    public abstract int getRssi();
}
