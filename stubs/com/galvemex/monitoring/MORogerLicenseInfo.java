// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the Roger licence states.
package com.galvemex.monitoring;

public final class MORogerLicenseInfo {
    private final MORogerLicenseStatus schoolAdultStatus;
    private final MORogerLicenseStatus adultStatus;

    public MORogerLicenseInfo(MORogerLicenseStatus schoolAdultStatus, MORogerLicenseStatus adultStatus) {
        this.schoolAdultStatus = schoolAdultStatus;
        this.adultStatus = adultStatus;
    }

    public MORogerLicenseStatus getSchoolAdultStatus() {
        return schoolAdultStatus;
    }

    public MORogerLicenseStatus getAdultStatus() {
        return adultStatus;
    }

    @Override
    public String toString() {
        return "MORogerLicenseInfo{" + "schoolAdultStatus=" + schoolAdultStatus + ", adultStatus=" + adultStatus + "}";
    }
}
