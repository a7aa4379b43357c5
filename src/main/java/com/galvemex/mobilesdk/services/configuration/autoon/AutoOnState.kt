package com.galvemex.mobilesdk.services.configuration.autoon

/**
 * The auto-on state.
 */
public enum class AutoOnState {

    /**
     * The auto-on feature is enabled.
     */
    ENABLED,

    /**
     * The auto-on feature is disabled.
     */
    DISABLED;
}
