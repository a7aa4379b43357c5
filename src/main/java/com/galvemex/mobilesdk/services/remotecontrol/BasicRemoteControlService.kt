package com.galvemex.mobilesdk.services.remotecontrol

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceService

/**
 * Basic interface for remote control by the app.
 */
interface BasicRemoteControlService : DeviceService {
    /** Gets AdvancedRemoteControlService. */
    val advancedRemoteControlService: AdvancedRemoteControlService

    /** Gets whether AdvancedRemoteControlService is available or not. */
    val advancedRemoteControlServiceAvailable: Observable<Boolean>

    /** Gets the list of activatable programs. */
    val activatablePrograms: Observable<List<Program>>

    /** Gets the active program; null until a program is known to be active. */
    val activeProgram: Observable<Program?>

    /** Gets ambient balance modifier. */
    val ambientBalance: AmbientBalanceModifier

    /**
     * Gets Clarity Control feature.
     */
    val clarityControlFeature: ClarityControlFeature

    /**
     * Gets CROS balance modifier.
     */
    val crosBalance: CrosBalanceModifier

    /** Gets the list of programs. */
    val programs: Observable<List<Program>>

    /**
     * Gets the list of programs available on toggle.
     */
    val programsOnToggle: Observable<List<Program>>

    /** Gets the mute feature. */
    val mute: MuteFeature

    /**
     * Gets the persistency feature.
     */
    val persistency: PersistencyFeature

    /** Gets tinnitus noiser modifier. */
    val tinnitusNoiser: TinnitusNoiserModifier

    /** Gets the Virtual Coupler volume modifier. */
    val vcVolume: VcVolumeModifier

    /**
     * Deletes an existing remote program.
     */
    fun delete(program: Program, result: (AsyncResult<Unit, SMError>) -> Unit)

    /**
     * Renames an existing remote program.
     */
    fun rename(program: Program, name: String, result: (AsyncResult<Unit, SMError>) -> Unit)

    /**
     * Sets the active program to the specified program.
     */
    fun setActiveProgram(program: Program, result: (AsyncResult<Unit, SMError>) -> Unit)
}
