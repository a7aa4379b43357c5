// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): a JSON read-out.
package com.galvemex.monitoring;

public final class MOJsonString {
    private final boolean hasError;
    private final String json;

    public MOJsonString(boolean hasError, String json) {
        this.hasError = hasError;
        this.json = json;
    }

    public boolean getHasError() {
        return hasError;
    }

    public String getJson() {
        return json;
    }

    @Override
    public String toString() {
        return "MOJsonString{" + "hasError=" + hasError + ", json=" + json + "}";
    }
}
