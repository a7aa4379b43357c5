// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the last read activity-log entry of one device.
package com.galvemex.monitoring;

public final class MODeviceLastReadSeqNo {
    private final String serialNumber;
    private final int lastReadSeqNo;

    public MODeviceLastReadSeqNo(String serialNumber, int lastReadSeqNo) {
        this.serialNumber = serialNumber;
        this.lastReadSeqNo = lastReadSeqNo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getLastReadSeqNo() {
        return lastReadSeqNo;
    }

    @Override
    public String toString() {
        return "MODeviceLastReadSeqNo{" + "serialNumber=" + serialNumber + ", lastReadSeqNo=" + lastReadSeqNo + "}";
    }
}
