// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): a slice of an activity log: its entries as read and the number after the last one.
package com.galvemex.monitoring;

public final class MOActivityLog {
    private final boolean hasError;
    private final byte[] entries;
    private final int nextSeqNo;

    public MOActivityLog(boolean hasError, byte[] entries, int nextSeqNo) {
        this.hasError = hasError;
        this.entries = entries;
        this.nextSeqNo = nextSeqNo;
    }

    public boolean getHasError() {
        return hasError;
    }

    public byte[] getEntries() {
        return entries;
    }

    public int getNextSeqNo() {
        return nextSeqNo;
    }

    @Override
    public String toString() {
        return "MOActivityLog{" + "hasError=" + hasError + ", entries=" + java.util.Arrays.toString(entries) + ", nextSeqNo=" + nextSeqNo + "}";
    }
}
