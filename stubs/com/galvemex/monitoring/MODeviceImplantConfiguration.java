// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the implant configuration of one device.
package com.galvemex.monitoring;

public final class MODeviceImplantConfiguration {
    private final String serialNumber;
    private final MOImplantConfiguration implantConfiguration;

    public MODeviceImplantConfiguration(String serialNumber, MOImplantConfiguration implantConfiguration) {
        this.serialNumber = serialNumber;
        this.implantConfiguration = implantConfiguration;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MOImplantConfiguration getImplantConfiguration() {
        return implantConfiguration;
    }

    @Override
    public String toString() {
        return "MODeviceImplantConfiguration{" + "serialNumber=" + serialNumber + ", implantConfiguration=" + implantConfiguration + "}";
    }
}
