// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the usage time of one situation in one scenario context.
package com.galvemex.mobileapps.deviceabstractionsdk;

public final class SDKDataLoggingSlotUsage {
    private final byte scenarioContextForeignKey, situationForeignKey;
    private final int seconds;

    public SDKDataLoggingSlotUsage(byte scenarioContextForeignKey, byte situationForeignKey, int seconds) {
        this.scenarioContextForeignKey = scenarioContextForeignKey;
        this.situationForeignKey = situationForeignKey;
        this.seconds = seconds;
    }

    public byte getScenarioContextForeignKey() { return scenarioContextForeignKey; }
    public byte getSituationForeignKey() { return situationForeignKey; }
    public int getSecondsOfOperationSinceLastLoggingReset() { return seconds; }
}
