// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): receives a BigData readout.
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKBigDataCallback {
    public abstract void onBigDataRead(SDKBigData value);
}
