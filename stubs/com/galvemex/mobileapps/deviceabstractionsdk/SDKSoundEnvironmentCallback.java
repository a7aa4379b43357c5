// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): receives a SoundEnvironment readout.
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKSoundEnvironmentCallback {
    public abstract void onSoundEnvironmentRead(SDKSoundEnvironment value);
}
