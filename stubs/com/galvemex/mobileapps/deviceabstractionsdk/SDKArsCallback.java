// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the answers of the ARS requests of a device channel.
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKArsCallback {
    public abstract void onRendezvousIdRead(byte[] rendezvousId);

    public abstract void onIsArsSupported(SDKArsSupportType type);
}
