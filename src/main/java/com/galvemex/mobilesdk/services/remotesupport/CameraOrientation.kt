package com.galvemex.mobilesdk.services.remotesupport

/**
 * Selects which device camera a remote support session activates; the two values are the only
 * choices.
 */
enum class CameraOrientation {
    /**
     * Activate the device's front-facing camera.
     */
    FRONT,

    /**
     * Activate the device's back-facing camera.
     */
    BACK
}
