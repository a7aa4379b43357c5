// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): receives a WearingTime readout.
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKWearingTimeCallback {
    public abstract void onWearingTimeRead(SDKWearingTime value);
}
