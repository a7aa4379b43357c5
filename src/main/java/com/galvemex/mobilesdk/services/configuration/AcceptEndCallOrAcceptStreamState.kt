/*
 * Lists seven states for the accept end call or accept stream setting.
 */
package com.galvemex.mobilesdk.services.configuration

enum class AcceptEndCallOrAcceptStreamState {
    NOT_STARTED,

    READING,

    ENABLED,

    DISABLED,

    MISMATCH,

    NOT_AVAILABLE,

    ERROR
}
