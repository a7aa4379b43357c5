package com.galvemex.mobilesdk.services.common

/**
 * The state of a feature
 */
enum class FeatureState {
    /**
     * The feature is not supported
     */
    NOT_SUPPORTED,
    /**
     * The feature is currently not available
     */
    NOT_AVAILABLE,
    /**
     * The feature is available
     */
    AVAILABLE
}
