package com.galvemex.mobilesdk.services.firmwareupdate

/**
 * Specifies the state of the condition type.
 */
enum class FirmwareUpdateConditionState {
    /**
     * The condition is passed.
     */
    PASSED,

    /**
     * The condition is not passed.
     */
    FAILED
}
