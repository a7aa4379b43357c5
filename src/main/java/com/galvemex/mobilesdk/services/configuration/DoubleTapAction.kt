package com.galvemex.mobilesdk.services.configuration

/**
 * @property NONE
 * No action will be performed.
 * @property STREAMPAUSERESUME
 * Double tapping will either pause or play any audio being streamed, i.e it will toggle the current state of streaming.
 * @property VOICEASSISTANT
 * Double tapping will open the voice assistant on the phone. The voice assistant is a service on the phone that the user can talk to.
 */
enum class DoubleTapAction {
    /**
     * Double tap does nothing on the device; this is not an unset value.
     */
    NONE,

    STREAMPAUSERESUME,

    /**
     * Voice assistant requires the connected phone to provide one.
     */
    VOICEASSISTANT
}
