/*
 * Coarse overall update status: idle, in progress, interrupted or unknown.
 */
package com.galvemex.firmwareupdate.model

enum class UpdateState {
    IDLE,
    IN_PROGRESS,
    INTERRUPTED,
    UNKNOWN
}
