// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the events of a remote control; sides are 0 (left) and 1 (right).
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKRemoteControlCallback {
    public abstract void onConnectCompleted(int forSide, SDKConnectionFailureReason failureReason);

    public abstract void onDisconnected(int fromSide, SDKDisconnectReason reason);

    public abstract void onSystemStateChanged();

    public abstract void onChargePercentChanged(int forSide, byte percent);

    public abstract void onIsChargingChanged(int forSide, boolean isCharging);
}
