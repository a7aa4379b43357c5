/*
 * Enumerates the distinct reasons a connection attempt can fail.
 */
package com.galvemex.firmwareupdate.connection

enum class ConnectionFailureReason {
    FAILED,
    CANCELLED,
    INVALID_STATE,
    INCOMPATIBLE_PROTOCOL,
    PAIRING_LOST,
    REMOTE_PAIRING_LOST,
    EXCLUSIVE_CONNECTION,
    BLUETOOTH_ADAPTER_TURNED_OFF,
    INSUFFICIENT_APP_PERMISSIONS,
    DEVICE_HEARING_SYSTEM_TYPE_CI_BIMODAL_HI
}
