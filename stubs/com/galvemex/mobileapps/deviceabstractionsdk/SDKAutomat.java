// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): one automat of the classifier.
package com.galvemex.mobileapps.deviceabstractionsdk;

public final class SDKAutomat {
    private final byte automatType, scenarioForeignKey;

    public SDKAutomat(byte automatType, byte scenarioForeignKey) {
        this.automatType = automatType;
        this.scenarioForeignKey = scenarioForeignKey;
    }

    public byte getAutomatType() { return automatType; }
    public byte getScenarioForeignKey() { return scenarioForeignKey; }
}
