package com.galvemex.mobilesdk.services.monitoring

/**
 * Lock state of the implant. Only UNLOCKED allows streaming; UNKNOWN is temporary, so callers
 * should wait for a later state instead of treating it as locked or unlocked. The two HALTED
 * states are transitions, and the safety failure states persist until factory mode.
 */
enum class ImplantLockState {

    /**
     * Used when data is still being loaded or an error occurred during load. Wait until a proper state is set. Otherwise no data will be transmitted.
     */
    UNKNOWN,

    /**
     * Implant is unlocked. Streaming is allowed.
     */
    UNLOCKED,

    /**
     * Implant is locked. No streaming.
     */
    LOCKED,

    /**
     * Implant is locked due to a stimulation activity failure.
     */
    LOCKED_AND_STIMULATING,

    /**
     * A different implant is locked.
     */
    LOCKED_WRONG_IMPLANT,

    /**
     * Locked due to a safety failure in charge density algorithm. In the context of 'charge density', implant stays locked until factory mode is performed.
     */
    LOCKED_SAFETY_FAILURE_CHARGE_DENSITY,

    /**
     * Locked due to a safety failure in charge balance algorithm. In the context of 'charge balance', implant stays locked until factory mode is performed.
     */
    LOCKED_SAFETY_FAILURE_CHARGE_BALANCE,

    /**
     * Transition state. The lock file contains both halting and lock commands.
     */
    HALTED_AND_LOCKED,

    /**
     * Transition state. The lock file contains halting but no lock commands.
     */
    HALTED_AND_UNLOCKED,
}
