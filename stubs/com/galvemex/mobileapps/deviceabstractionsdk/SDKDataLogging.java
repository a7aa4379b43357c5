// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the data logging of a device: time in each program since the last logging reset.
package com.galvemex.mobileapps.deviceabstractionsdk;

import java.util.Date;
import java.util.Map;

public final class SDKDataLogging {
    private final boolean enabled;
    private final Date lastReset;
    private final int secondsSinceReset;
    private final Map<SDKProgram, Integer> permilleByProgram;

    public SDKDataLogging(boolean enabled, Date lastReset, int secondsSinceReset, Map<SDKProgram, Integer> permilleByProgram) {
        this.enabled = enabled;
        this.lastReset = lastReset;
        this.secondsSinceReset = secondsSinceReset;
        this.permilleByProgram = permilleByProgram;
    }

    public boolean isEnabled() { return enabled; }
    public Date getLastLoggingResetTime() { return lastReset; }
    public int getSecondsOfOperationSinceLastLoggingReset() { return secondsSinceReset; }

    public int getPermilleInProgramSinceLastLoggingReset(SDKProgram program) {
        Integer permille = permilleByProgram.get(program);
        return permille == null ? 0 : permille;
    }
}
