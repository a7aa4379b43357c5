/*
 * Declares the remote control features an app drives. Each level modifier publishes per-side
 * levels and an allowed range as observables, and sets a level asynchronously: the outcome comes
 * back through an AsyncResult callback, with an SMError on failure. Mute and persistency follow
 * the same pattern of observables plus a callback-based command. The advanced service adds custom
 * programs built from the current levels.
 */
package com.galvemex.mobilesdk.services.remotecontrol

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.Side
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.Feature

/** A level of the hearing system, per side. */
interface Modifier : Feature {
    /** The level of each side known so far. */
    val levels: Observable<Map<Side, Int>>

    /** The levels allowed on every side, null while unknown. */
    val range: Observable<IntRange?>

    /** Sets the level of one side, or of both when [side] is null; a level out of [range] fails with OutOfRange. */
    fun set(side: Side?, level: Int, result: (AsyncResult<Unit, SMError>) -> Unit)
}

/** The volume. */
interface VcVolumeModifier : Modifier

/** The balance between the ambient sound and a streamed sound. */
interface AmbientBalanceModifier : Modifier

/** The balance between the CROS side and the hearing side. */
interface CrosBalanceModifier : Modifier

/** The level of the tinnitus noiser. */
interface TinnitusNoiserModifier : Modifier

/** The hearing system's microphones muted or not. */
interface MuteFeature : Feature {
    /** Null while unknown. */
    val muted: Observable<Boolean?>

    /**
     * Mutes or unmutes the microphones, and [result] receives Success or an SMError failure once
     * the request completes.
     */
    fun set(muted: Boolean, result: (AsyncResult<Unit, SMError>) -> Unit)
}

/** Keeps the current levels in the active custom program; available while one is active. */
interface PersistencyFeature : Feature {
    /**
     * Writes the current levels into the active custom program, and [result] receives the outcome
     * asynchronously.
     */
    fun persist(result: (AsyncResult<Unit, SMError>) -> Unit)
}

/** The remote control beyond the basics: custom programs. */
interface AdvancedRemoteControlService {
    /** Adds a custom program with the current levels under [name] and makes it active. */
    fun addCustomProgram(name: String, result: (AsyncResult<Unit, SMError>) -> Unit)
}
