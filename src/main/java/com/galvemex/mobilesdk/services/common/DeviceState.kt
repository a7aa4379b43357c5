package com.galvemex.mobilesdk.services.common

/**
 * Declared in lifecycle order, so the ordinal follows the start and stop sequence.
 */
enum class DeviceState {
    /**
     * Device is stopped
     */
    STOPPED,
    /**
     * Device is starting up
     */
    STARTING,
    /**
     * Device is running
     */
    RUNNING,
    /**
     * Device is shutting down
     */
    STOPPING
}
