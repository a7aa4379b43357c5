// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the implant lock info of one device.
package com.galvemex.monitoring;

public final class MODeviceImplantLockInfo {
    private final String serialNumber;
    private final MOImplantLockInfo implantLockInfo;

    public MODeviceImplantLockInfo(String serialNumber, MOImplantLockInfo implantLockInfo) {
        this.serialNumber = serialNumber;
        this.implantLockInfo = implantLockInfo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOImplantLockInfo getImplantLockInfo() {
        return implantLockInfo;
    }

    @Override
    public String toString() {
        return "MODeviceImplantLockInfo{" + "serialNumber=" + serialNumber + ", implantLockInfo=" + implantLockInfo + "}";
    }
}
