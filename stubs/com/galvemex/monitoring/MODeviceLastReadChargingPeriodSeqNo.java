// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the last read charging-period entry of one device.
package com.galvemex.monitoring;

public final class MODeviceLastReadChargingPeriodSeqNo {
    private final String serialNumber;
    private final MOLastReadChargingPeriodSeqNo lastReadChargingPeriodSeqNo;

    public MODeviceLastReadChargingPeriodSeqNo(String serialNumber, MOLastReadChargingPeriodSeqNo lastReadChargingPeriodSeqNo) {
        this.serialNumber = serialNumber;
        this.lastReadChargingPeriodSeqNo = lastReadChargingPeriodSeqNo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOLastReadChargingPeriodSeqNo getLastReadChargingPeriodSeqNo() {
        return lastReadChargingPeriodSeqNo;
    }

    @Override
    public String toString() {
        return "MODeviceLastReadChargingPeriodSeqNo{" + "serialNumber=" + serialNumber + ", lastReadChargingPeriodSeqNo=" + lastReadChargingPeriodSeqNo + "}";
    }
}
