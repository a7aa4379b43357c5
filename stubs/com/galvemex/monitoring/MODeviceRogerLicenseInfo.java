// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the Roger licences of one device.
package com.galvemex.monitoring;

public final class MODeviceRogerLicenseInfo {
    private final String serialNumber;
    private final boolean hasError;
    private final MORogerLicenseInfo rogerLicenseInfo;

    public MODeviceRogerLicenseInfo(String serialNumber, boolean hasError, MORogerLicenseInfo rogerLicenseInfo) {
        this.serialNumber = serialNumber;
        this.hasError = hasError;
        this.rogerLicenseInfo = rogerLicenseInfo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean getHasError() {
        return hasError;
    }

    public MORogerLicenseInfo getRogerLicenseInfo() {
        return rogerLicenseInfo;
    }

    @Override
    public String toString() {
        return "MODeviceRogerLicenseInfo{" + "serialNumber=" + serialNumber + ", hasError=" + hasError + ", rogerLicenseInfo=" + rogerLicenseInfo + "}";
    }
}
