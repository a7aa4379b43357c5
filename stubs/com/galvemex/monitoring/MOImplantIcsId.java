// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the implant ICS id, as bytes and as hex text.
package com.galvemex.monitoring;

public final class MOImplantIcsId {
    private final boolean hasError;
    private final byte[] icsIdArray;
    private final String icsId;

    public MOImplantIcsId(boolean hasError, byte[] icsIdArray, String icsId) {
        this.hasError = hasError;
        this.icsIdArray = icsIdArray;
        this.icsId = icsId;
    }

    public boolean getHasError() {
        return hasError;
    }

    public byte[] getIcsIdArray() {
        return icsIdArray;
    }

    public String getIcsId() {
        return icsId;
    }

    @Override
    public String toString() {
        return "MOImplantIcsId{" + "hasError=" + hasError + ", icsIdArray=" + java.util.Arrays.toString(icsIdArray) + ", icsId=" + icsId + "}";
    }
}
