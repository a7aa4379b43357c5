/*
 * Lists seven states for the HFP wide band setting, from NOT_STARTED to ERROR.
 */
package com.galvemex.mobilesdk.services.configuration

enum class HfpWideBandState {
    NOT_STARTED,

    READING,

    ENABLED,

    DISABLED,

    MISMATCH,

    NOT_AVAILABLE,

    ERROR,
}
