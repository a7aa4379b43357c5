/*
 * Immutable holder for one BLE scan result. The package-private constructor stores the four values
 * as given, so only classes in this package create it, and each getter returns its field
 * unchanged.
 */
package com.galvemex.deviceabstraction;

import com.galvemex.mobileapps.deviceabstractionhardware.BleScanResult;
import com.galvemex.mobileapps.deviceabstractionhardware.DeviceAddress;

/** One scan result as BluetoothStackAdapterImpl hands it to the BleScanCallback. */
class BleScanResultImpl extends BleScanResult {
    private final String name;
    private final DeviceAddress address;
    /**
     * The array instance given to the constructor is stored as is and returned by its getter, with
     * no copy made.
     */
    private final byte[] manufacturerSpecificData;
    private final int rssi;

    BleScanResultImpl(String name, DeviceAddress address, byte[] manufacturerSpecificData, int rssi) {
        this.name = name;
        this.address = address;
        this.manufacturerSpecificData = manufacturerSpecificData;
        this.rssi = rssi;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DeviceAddress getAddress() {
        return address;
    }

    @Override
    public byte[] getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    @Override
    public int getRssi() {
        return rssi;
    }
}
