// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the country code.
package com.galvemex.monitoring;

public final class MOCountryCode {
    private final boolean hasError;
    private final String countryCode;

    public MOCountryCode(boolean hasError, String countryCode) {
        this.hasError = hasError;
        this.countryCode = countryCode;
    }

    public boolean getHasError() {
        return hasError;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        return "MOCountryCode{" + "hasError=" + hasError + ", countryCode=" + countryCode + "}";
    }
}
