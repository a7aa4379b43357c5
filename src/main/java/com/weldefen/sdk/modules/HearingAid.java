/*
 * Describes one hearing aid device: its name, serial number, firmware and software versions,
 * model, optional side, and whether it supports uptime since last fitting. The name, both version
 * strings and the support flag can change after construction. The serial number, side and model
 * stay as constructed. Listener callbacks pass this object to say which device an event concerns.
 */
package com.weldefen.sdk.modules;

import android.support.annotation.Nullable;

public class HearingAid {
    private String name;
    private String serialNumber;
    private String firmwareVersion;
    private String softwareVersion;
    private HearingAidSide side;
    private String model;
    /**
     * Starts as UNDETERMINED because the constructor never sets it. It stays that way until
     * setUptimeSinceLastFittingSupport is called.
     */
    private FeatureSupport uptimeSinceLastFittingSupport = FeatureSupport.UNDETERMINED;


    /**
     * The arguments take a different order from the fields, with softwareVersion fourth. Both
     * version arguments are Strings, so swapping them at a call site still compiles.
     */
    public HearingAid(String name, String serialNumber, String firmwareVersion, String softwareVersion, @Nullable HearingAidSide side, String model) {
        this.name = name;
        this.serialNumber = serialNumber;
        this.firmwareVersion = firmwareVersion;
        this.side = side;
        this.model = model;
        this.softwareVersion = softwareVersion;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Returns null when no side was given at construction, so callers must handle that case.
     */
    @Nullable
    public HearingAidSide getSide() {
        return this.side;
    }

    public String getModel() {
        return this.model;
    }

    public String getSoftwareVersion() {
        return this.softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public FeatureSupport getUptimeSinceLastFittingSupport() {
        return this.uptimeSinceLastFittingSupport;
    }

    public void setUptimeSinceLastFittingSupport(FeatureSupport uptimeSinceLastFittingSupport) {
        this.uptimeSinceLastFittingSupport = uptimeSinceLastFittingSupport;
    }
}
