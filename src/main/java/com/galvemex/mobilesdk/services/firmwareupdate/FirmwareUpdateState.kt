package com.galvemex.mobilesdk.services.firmwareupdate

/**
 *  Specifies the state of the firmware update.
 */
enum class FirmwareUpdateState {
    /**
     * The state is idle (no update in progress or interrupted).
     */
    IDLE,

    /**
     * The state is in progress.
     */
    IN_PROGRESS,

    /**
     * The state is interrupted.
     */
    INTERRUPTED,

    /**
     * The state is unknown.
     */
    UNKNOWN
}
