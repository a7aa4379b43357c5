// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): why a pairing failed.
package com.galvemex.mobileapps.deviceabstractionsdk;

public enum SDKPairingFailedReason {
    ABORTED, CONNECTION_FAILED, OPERATION_TIMEOUT, REMOTE_NOT_PAIRABLE, REMOTE_PAIRING_LOST, DEVICE_STATE_TEST_IN_PROGRESS
}
