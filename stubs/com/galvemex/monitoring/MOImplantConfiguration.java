// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the implant configuration.
package com.galvemex.monitoring;

public final class MOImplantConfiguration {
    private final boolean hasError;
    private final MOImplantGroundType implantGround;
    private final boolean intelliLinkEnabled;

    public MOImplantConfiguration(boolean hasError, MOImplantGroundType implantGround, boolean intelliLinkEnabled) {
        this.hasError = hasError;
        this.implantGround = implantGround;
        this.intelliLinkEnabled = intelliLinkEnabled;
    }

    public boolean getHasError() {
        return hasError;
    }

    public MOImplantGroundType getImplantGround() {
        return implantGround;
    }

    public boolean getIntelliLinkEnabled() {
        return intelliLinkEnabled;
    }

    @Override
    public String toString() {
        return "MOImplantConfiguration{" + "hasError=" + hasError + ", implantGround=" + implantGround + ", intelliLinkEnabled=" + intelliLinkEnabled + "}";
    }
}
