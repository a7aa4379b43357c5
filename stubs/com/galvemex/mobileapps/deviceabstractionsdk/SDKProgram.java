// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): a fitted program; the bridge hands out the same object for the same program.
package com.galvemex.mobileapps.deviceabstractionsdk;

public final class SDKProgram {
    private final int type;
    private final boolean tinnitusNoiser, ambientBalance;

    public SDKProgram(int type, boolean tinnitusNoiser, boolean ambientBalance) {
        this.type = type;
        this.tinnitusNoiser = tinnitusNoiser;
        this.ambientBalance = ambientBalance;
    }

    public int getType() { return type; }
    public boolean hasTinnitusNoiser() { return tinnitusNoiser; }
    public boolean hasAmbientBalance() { return ambientBalance; }
}
