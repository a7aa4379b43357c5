// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the features a device offers.
package com.galvemex.monitoring;

public final class MODeviceFeature {
    private final String serialNumber;
    private final java.util.ArrayList<MOFeature> availableFeatures;

    public MODeviceFeature(String serialNumber, java.util.ArrayList<MOFeature> availableFeatures) {
        this.serialNumber = serialNumber;
        this.availableFeatures = availableFeatures;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public java.util.ArrayList<MOFeature> getAvailableFeatures() {
        return availableFeatures;
    }

    @Override
    public String toString() {
        return "MODeviceFeature{" + "serialNumber=" + serialNumber + ", availableFeatures=" + availableFeatures + "}";
    }
}
