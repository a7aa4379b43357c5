// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the immediate answer to a readout request.
package com.galvemex.mobileapps.deviceabstractionsdk;

public enum SDKRemoteControlReadoutResult {
    SUCCESS, ERROR, OBJECTS_NOT_SUPPORTED
}
