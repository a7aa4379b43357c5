// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the HFP wide-band speech setting.
package com.galvemex.monitoring;

public final class MOHfpSupportWideBandSpeech {
    private final boolean hasError;
    private final boolean enabled;

    public MOHfpSupportWideBandSpeech(boolean hasError, boolean enabled) {
        this.hasError = hasError;
        this.enabled = enabled;
    }

    public boolean getHasError() {
        return hasError;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return "MOHfpSupportWideBandSpeech{" + "hasError=" + hasError + ", enabled=" + enabled + "}";
    }
}
