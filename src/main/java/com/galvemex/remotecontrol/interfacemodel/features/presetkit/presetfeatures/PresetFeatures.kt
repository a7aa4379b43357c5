/*
 * Declares the contracts a preset screen works through: cloning the active levels into a new
 * custom preset, renaming or deleting a preset, and reading or setting tuning levels per side.
 * Every call that changes something takes an optional onCompleted callback, so null can be passed
 * when no notice is needed. The tuning queries return null until a value is known.
 */
package com.galvemex.remotecontrol.interfacemodel.features.presetkit.presetfeatures

import com.galvemex.remotecontrol.Side
import com.galvemex.remotecontrol.TuningControl
import com.galvemex.remotecontrol.interfacemodel.common.OneTimeEvent
import com.galvemex.remotecontrol.interfacemodel.common.RecurringEvent
import com.galvemex.remotecontrol.interfacemodel.features.Feature

interface CustomPresetCloneableFeature : Feature<Unit, OneTimeEvent<Unit>> {
    /** Adds a custom preset with the active levels under [name], and activates it. */
    fun cloneAsCustomPreset(name: String, onCompleted: (() -> Unit)?)
    fun enterCustomPresetChange()
    fun cancelCustomPresetChange()
}

interface PresetCustomizationFeature : Feature<Unit, RecurringEvent<Unit>> {
    val canDelete: Boolean
    fun delete(onCompleted: (() -> Unit)?)
    /** Renames the preset and keeps the active levels in it. */
    fun update(name: String, onCompleted: (() -> Unit)?)
}

/**
 * Unlike the two interfaces above, it does not extend Feature, so it carries no state or event
 * type of its own.
 */
interface PresetTuningFeature {
    /** The level of one side, or null while unknown. */
    fun level(side: Side, control: TuningControl): Int?
    /** The allowed levels of one side, or null while unknown. */
    fun range(side: Side, control: TuningControl): IntRange?
    /** Sets the level of one side, or of both when [side] is null. */
    fun set(side: Side?, control: TuningControl, level: Int, onCompleted: (() -> Unit)?)
}
