// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): receives a BatteryState readout.
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKBatteryStateCallback {
    public abstract void onBatteryStateRead(SDKBatteryState value);
}
