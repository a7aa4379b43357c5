// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): a piece of work the bridge hands to the app's SDK thread.
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKRunnable {
    public abstract void run();
}
