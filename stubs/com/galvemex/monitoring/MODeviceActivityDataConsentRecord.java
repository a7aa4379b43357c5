// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the consent record of one device.
package com.galvemex.monitoring;

public final class MODeviceActivityDataConsentRecord {
    private final String serialNumber;
    private final boolean hasError;
    private final int dataStatementKey;
    private final boolean consentGiven;
    private final java.util.Date timestamp;

    public MODeviceActivityDataConsentRecord(String serialNumber, boolean hasError, int dataStatementKey, boolean consentGiven, java.util.Date timestamp) {
        this.serialNumber = serialNumber;
        this.hasError = hasError;
        this.dataStatementKey = dataStatementKey;
        this.consentGiven = consentGiven;
        this.timestamp = timestamp;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean getHasError() {
        return hasError;
    }

    public int getDataStatementKey() {
        return dataStatementKey;
    }

    public boolean getConsentGiven() {
        return consentGiven;
    }

    public java.util.Date getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "MODeviceActivityDataConsentRecord{" + "serialNumber=" + serialNumber + ", hasError=" + hasError + ", dataStatementKey=" + dataStatementKey + ", consentGiven=" + consentGiven + ", timestamp=" + timestamp + "}";
    }
}
