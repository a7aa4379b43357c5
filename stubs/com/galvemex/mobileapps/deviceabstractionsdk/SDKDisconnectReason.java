// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): who ended a connection.
package com.galvemex.mobileapps.deviceabstractionsdk;

public enum SDKDisconnectReason {
    LOCAL_TERMINATED, REMOTE_TERMINATED, OVERRULED
}
