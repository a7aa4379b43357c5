// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the HFP wide-band speech setting of one device.
package com.galvemex.monitoring;

public final class MODeviceHfpSupportWideBandSpeech {
    private final String serialNumber;
    private final MOHfpSupportWideBandSpeech hfpSupportWideBandSpeech;

    public MODeviceHfpSupportWideBandSpeech(String serialNumber, MOHfpSupportWideBandSpeech hfpSupportWideBandSpeech) {
        this.serialNumber = serialNumber;
        this.hfpSupportWideBandSpeech = hfpSupportWideBandSpeech;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOHfpSupportWideBandSpeech getHfpSupportWideBandSpeech() {
        return hfpSupportWideBandSpeech;
    }

    @Override
    public String toString() {
        return "MODeviceHfpSupportWideBandSpeech{" + "serialNumber=" + serialNumber + ", hfpSupportWideBandSpeech=" + hfpSupportWideBandSpeech + "}";
    }
}
