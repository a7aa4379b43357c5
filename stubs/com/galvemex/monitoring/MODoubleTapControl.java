// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the double-tap action.
package com.galvemex.monitoring;

public final class MODoubleTapControl {
    private final boolean hasError;
    private final int action;

    public MODoubleTapControl(boolean hasError, int action) {
        this.hasError = hasError;
        this.action = action;
    }

    public boolean getHasError() {
        return hasError;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "MODoubleTapControl{" + "hasError=" + hasError + ", action=" + action + "}";
    }
}
