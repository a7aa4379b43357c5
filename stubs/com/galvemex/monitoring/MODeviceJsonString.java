// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): a JSON read-out of one device.
package com.galvemex.monitoring;

public final class MODeviceJsonString {
    private final String serialNumber;
    private final MOJsonString jsonString;

    public MODeviceJsonString(String serialNumber, MOJsonString jsonString) {
        this.serialNumber = serialNumber;
        this.jsonString = jsonString;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOJsonString getJsonString() {
        return jsonString;
    }

    @Override
    public String toString() {
        return "MODeviceJsonString{" + "serialNumber=" + serialNumber + ", jsonString=" + jsonString + "}";
    }
}
