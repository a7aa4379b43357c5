// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): where to read an activity log of one device.
package com.galvemex.monitoring;

public final class MODeviceActivityLogReadParameter {
    private final String serialNumber;
    private final int startSeqNo;
    private final int maxSize;

    public MODeviceActivityLogReadParameter(String serialNumber, int startSeqNo, int maxSize) {
        this.serialNumber = serialNumber;
        this.startSeqNo = startSeqNo;
        this.maxSize = maxSize;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getStartSeqNo() {
        return startSeqNo;
    }

    public int getMaxSize() {
        return maxSize;
    }

    @Override
    public String toString() {
        return "MODeviceActivityLogReadParameter{" + "serialNumber=" + serialNumber + ", startSeqNo=" + startSeqNo + ", maxSize=" + maxSize + "}";
    }
}
