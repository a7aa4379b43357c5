// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the implant ICS id of one device.
package com.galvemex.monitoring;

public final class MODeviceImplantIcsId {
    private final String serialNumber;
    private final MOImplantIcsId icsId;

    public MODeviceImplantIcsId(String serialNumber, MOImplantIcsId icsId) {
        this.serialNumber = serialNumber;
        this.icsId = icsId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOImplantIcsId getIcsId() {
        return icsId;
    }

    @Override
    public String toString() {
        return "MODeviceImplantIcsId{" + "serialNumber=" + serialNumber + ", icsId=" + icsId + "}";
    }
}
