package com.galvemex.mobilesdk.chiavenna;

/**
 * Result of a connect attempt; NoFailure is the success value.
 */
public enum ConnectionFailureReason {
    NoFailure,
    Failed,
    Cancelled,
    InvalidState,
    IncompatibleProtocol,
    /**
     * The local side lost the pairing, as opposed to RemotePairingLost.
     */
    PairingLost,

    /// The remote device no longer has stored the link keys for connecting to this DeviceChannelAccess.
    RemotePairingLost,

    /// The connection failed because a higher priority service of the Hearing Device is busy.
    BusyHigherPrioService
}
