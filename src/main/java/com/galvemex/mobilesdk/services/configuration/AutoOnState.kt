/*
 * Lists seven states for the auto on setting, from NOT_STARTED to ERROR.
 */
package com.galvemex.mobilesdk.services.configuration

enum class AutoOnState {
    NOT_STARTED,

    READING,

    ENABLED,

    DISABLED,

    MISMATCH,

    NOT_AVAILABLE,

    ERROR
}
