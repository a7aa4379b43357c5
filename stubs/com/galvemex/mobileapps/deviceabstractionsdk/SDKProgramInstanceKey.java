// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): a program's type and instance number.
package com.galvemex.mobileapps.deviceabstractionsdk;

public final class SDKProgramInstanceKey {
    private final byte programType, instanceNr;

    public SDKProgramInstanceKey(byte programType, byte instanceNr) {
        this.programType = programType;
        this.instanceNr = instanceNr;
    }

    public byte getProgramType() { return programType; }
    public byte getInstanceNr() { return instanceNr; }
}
