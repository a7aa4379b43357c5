// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the bridge's events; runOnSdkThread runs each event on the app's SDK thread.
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKCallback {
    public abstract void runOnSdkThread(SDKRunnable run);

    public abstract void onDeviceDiscovered(SDKDiscoveredDevice device);

    public abstract void onDeviceButtonPressed(SDKDiscoveredDevice device);

    public abstract void onDeviceDisappeared(SDKDiscoveredDevice device);

    public abstract void onPairingCompleted(SDKDiscoveredDevice discoveredDevice, String deviceHandle);

    public abstract void onPairingFailed(SDKDiscoveredDevice device, SDKPairingFailedReason reason);

    public abstract void onConnectCompleted(String deviceHandle, SDKConnectionFailureReason reason);

    public abstract void onDisconnected(String deviceHandle, SDKDisconnectReason reason);

    public abstract void onPacketReceived(String deviceHandle, byte[] data);
}
