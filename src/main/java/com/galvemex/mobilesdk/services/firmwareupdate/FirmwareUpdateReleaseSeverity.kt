package com.galvemex.mobilesdk.services.firmwareupdate

/**
 * Specifies the severity of the release.
 */
enum class FirmwareUpdateReleaseSeverity {
    /**
     * The release is marked as normal priority.
     */
    NORMAL,

    /**
     * The release is marked as high priority.
     */
    HIGH
}
