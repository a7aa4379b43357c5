// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the rendezvous id.
package com.galvemex.monitoring;

public final class MORendezvousId {
    private final boolean hasError;
    private final byte[] rendezvousId;

    public MORendezvousId(boolean hasError, byte[] rendezvousId) {
        this.hasError = hasError;
        this.rendezvousId = rendezvousId;
    }

    public boolean getHasError() {
        return hasError;
    }

    public byte[] getRendezvousId() {
        return rendezvousId;
    }

    @Override
    public String toString() {
        return "MORendezvousId{" + "hasError=" + hasError + ", rendezvousId=" + java.util.Arrays.toString(rendezvousId) + "}";
    }
}
