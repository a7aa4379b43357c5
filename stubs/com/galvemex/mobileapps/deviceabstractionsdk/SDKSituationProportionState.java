// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the proportions of the active situations.
package com.galvemex.mobileapps.deviceabstractionsdk;

public final class SDKSituationProportionState {
    private final byte[] activeSituationForeignKeys, proportions;

    public SDKSituationProportionState(byte[] activeSituationForeignKeys, byte[] proportions) {
        this.activeSituationForeignKeys = activeSituationForeignKeys;
        this.proportions = proportions;
    }

    public byte[] getActiveSituationForeignKeys() { return activeSituationForeignKeys; }
    public byte[] getProportions() { return proportions; }
}
