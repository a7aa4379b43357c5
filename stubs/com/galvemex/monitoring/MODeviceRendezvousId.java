// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the rendezvous id of one device.
package com.galvemex.monitoring;

public final class MODeviceRendezvousId {
    private final String serialNumber;
    private final MORendezvousId rendezvousId;

    public MODeviceRendezvousId(String serialNumber, MORendezvousId rendezvousId) {
        this.serialNumber = serialNumber;
        this.rendezvousId = rendezvousId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MORendezvousId getRendezvousId() {
        return rendezvousId;
    }

    @Override
    public String toString() {
        return "MODeviceRendezvousId{" + "serialNumber=" + serialNumber + ", rendezvousId=" + rendezvousId + "}";
    }
}
