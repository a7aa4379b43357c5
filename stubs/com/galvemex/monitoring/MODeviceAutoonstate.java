// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the auto-on state of one device.
package com.galvemex.monitoring;

public final class MODeviceAutoonstate {
    private final String serialNumber;
    private final MOAutoonstate autoonstate;

    public MODeviceAutoonstate(String serialNumber, MOAutoonstate autoonstate) {
        this.serialNumber = serialNumber;
        this.autoonstate = autoonstate;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOAutoonstate getAutoonstate() {
        return autoonstate;
    }

    @Override
    public String toString() {
        return "MODeviceAutoonstate{" + "serialNumber=" + serialNumber + ", autoonstate=" + autoonstate + "}";
    }
}
