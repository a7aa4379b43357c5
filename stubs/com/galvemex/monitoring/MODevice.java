// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the device handed to the engine.
package com.galvemex.monitoring;

public final class MODevice {
    private final String serialNr;

    public MODevice(String serialNr) {
        this.serialNr = serialNr;
    }

    public String getSerialNr() {
        return serialNr;
    }

    @Override
    public String toString() {
        return "MODevice{" + "serialNr=" + serialNr + "}";
    }
}
