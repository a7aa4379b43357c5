package com.galvemex.mobilesdk.chiavenna;

/**
 * Why a pairing did not complete; Unknown covers all other cases.
 */
public enum PairingFailedReason {
    /**
     * The pairing was aborted.
     */
    Aborted,

    /**
     * Failed to connect to the Hearing Device.
     */
    ConnectionFailed,

    /**
     * A pairing command to the Hearing Device has timed out.
     */
    OperationTimeout,

    /**
     * The Hearing Device is not pairable.
     */
    RemoteNotPairable,

    /**
     * The Hearing Device has lost its link keys and therefore can no longer be re-connected.
     */
    RemotePairingLost,

    /**
    *  A device state test was still in progress while pairing was attempted.
    */
    DeviceStateTestInProgress,

    /**
     * Unknown reason.
     */
    Unknown;
}
