package com.galvemex.mobilesdk.services.remotecontrol

/**
 * Indicates the state of the Comfort/Clarity steering override.
 */
enum class SteeringOverrideState {
    /**
     * No override.
     */
    NONE,

    /**
     * The override is towards Comfort direction.
     */
    COMFORT,

    /**
     * The override is towards Clarity direction.
     */
    CLARITY,
}
