/*
 * Lists the ways a pairing attempt can fail and gives each reason a short readable message through
 * description, a text property visible only inside this module.
 */
package com.galvemex.mobilesdk.services.pairing

/**
 * Pairing failure reason enumeration.
 */
enum class PairingFailureReason {
    ABORTED,
    CONNECTION_FAILED,
    DEVICE_STATE_TEST_IN_PROGRESS,
    OPERATION_TIMEOUT,
    REMOTE_NOT_PAIRABLE,
    REMOTE_PAIRING_LOST,
    DEVICE_HEARING_SYSTEM_TYPE_CI_BIMODAL_HI,
    UNKNOWN,
    PAIRING_IN_PROGRESS,
    DISCOVERY_IN_PROGRESS,
    DISCOVERED_DEVICE_INVALID,
    ;
    /**
     * The when covers every constant with no else branch, so a newly added reason fails to compile
     * until it gets its message here.
     */
    internal val description: String
        get() = when (this) {
            ABORTED -> "Aborted"
            CONNECTION_FAILED -> "Connection failed"
            DEVICE_STATE_TEST_IN_PROGRESS -> "Device state test in progress"
            OPERATION_TIMEOUT -> "Operation timeout"
            REMOTE_NOT_PAIRABLE -> "Remote not pairable"
            REMOTE_PAIRING_LOST -> "Remote pairing lost"
            DEVICE_HEARING_SYSTEM_TYPE_CI_BIMODAL_HI -> "Pairing with bimodal hearing device not supported"
            UNKNOWN -> "Unknown"
            PAIRING_IN_PROGRESS -> "Pairing in is progress."
            DISCOVERY_IN_PROGRESS -> "Discovery is in progress"
            DISCOVERED_DEVICE_INVALID -> "Discovered device is invalid"
        }
}
