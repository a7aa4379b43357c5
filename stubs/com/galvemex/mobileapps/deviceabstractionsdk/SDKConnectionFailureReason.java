// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): reason a connection failed.
package com.galvemex.mobileapps.deviceabstractionsdk;

public enum SDKConnectionFailureReason {
    NO_FAILURE, FAILED, CANCELLED, INVALID_STATE, INCOMPATIBLE_PROTOCOL, PAIRING_LOST, REMOTE_PAIRING_LOST,
    BUSY_HIGHER_PRIO_SERVICE
}
