/*
 * A two-valued switch state, either ENABLE or DISABLE.
 */
package com.galvemex.mobilesdk.services.configuration.internal

/**
 * @suppress
 */
enum class ConfigState {
    ENABLE, DISABLE
}
