// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the last read interval-logging entry of one device.
package com.galvemex.monitoring;

public final class MODeviceLastReadIntervalLoggingSeqNo {
    private final String serialNumber;
    private final MOLastReadIntervalLoggingSeqNo lastReadIntervalLoggingSeqNo;

    public MODeviceLastReadIntervalLoggingSeqNo(String serialNumber, MOLastReadIntervalLoggingSeqNo lastReadIntervalLoggingSeqNo) {
        this.serialNumber = serialNumber;
        this.lastReadIntervalLoggingSeqNo = lastReadIntervalLoggingSeqNo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOLastReadIntervalLoggingSeqNo getLastReadIntervalLoggingSeqNo() {
        return lastReadIntervalLoggingSeqNo;
    }

    @Override
    public String toString() {
        return "MODeviceLastReadIntervalLoggingSeqNo{" + "serialNumber=" + serialNumber + ", lastReadIntervalLoggingSeqNo=" + lastReadIntervalLoggingSeqNo + "}";
    }
}
