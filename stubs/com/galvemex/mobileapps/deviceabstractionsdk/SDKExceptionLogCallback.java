// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): receives a ExceptionLog readout.
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKExceptionLogCallback {
    public abstract void onExceptionLogRead(SDKExceptionLog value);
}
