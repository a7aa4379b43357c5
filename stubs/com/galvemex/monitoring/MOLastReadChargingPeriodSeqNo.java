// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the last read charging-period log entry.
package com.galvemex.monitoring;

public final class MOLastReadChargingPeriodSeqNo {
    private final boolean hasError;
    private final int seqNo;

    public MOLastReadChargingPeriodSeqNo(boolean hasError, int seqNo) {
        this.hasError = hasError;
        this.seqNo = seqNo;
    }

    public boolean getHasError() {
        return hasError;
    }

    public int getSeqNo() {
        return seqNo;
    }

    @Override
    public String toString() {
        return "MOLastReadChargingPeriodSeqNo{" + "hasError=" + hasError + ", seqNo=" + seqNo + "}";
    }
}
