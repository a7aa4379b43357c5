// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): receives a DataLogging readout.
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKDataLoggingCallback {
    public abstract void onDataLoggingRead(SDKDataLogging value);
}
