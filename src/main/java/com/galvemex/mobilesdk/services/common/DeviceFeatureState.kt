package com.galvemex.mobilesdk.services.common

/**
 * The state of a device feature
 */
enum class DeviceFeatureState {
    /**
     * The feature is not supported
     */
    NOT_SUPPORTED,
    /**
     * The feature is supported
     */
    SUPPORTED
}
