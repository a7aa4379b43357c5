package com.galvemex.firmwareupdate.firmwaredevice

/**
 * Two states only, so anything that is not connected is reported as DISCONNECTED.
 */
enum class ConnectionState {
    /**
     * The Device is connected
     */
    CONNECTED,

    /**
     * The Device is not connected
     */
    DISCONNECTED
}
