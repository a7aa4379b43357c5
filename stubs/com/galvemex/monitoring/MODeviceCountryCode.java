// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the country code of one device.
package com.galvemex.monitoring;

public final class MODeviceCountryCode {
    private final String serialNumber;
    private final MOCountryCode countryCode;

    public MODeviceCountryCode(String serialNumber, MOCountryCode countryCode) {
        this.serialNumber = serialNumber;
        this.countryCode = countryCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOCountryCode getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        return "MODeviceCountryCode{" + "serialNumber=" + serialNumber + ", countryCode=" + countryCode + "}";
    }
}
