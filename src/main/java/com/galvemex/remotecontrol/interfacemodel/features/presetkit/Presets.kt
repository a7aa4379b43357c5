/*
 * Declares the model's preset contract. A preset's kind is told only by which of the three empty
 * subinterfaces it implements, which is how the preset kit filters its list.
 */
package com.galvemex.remotecontrol.interfacemodel.features.presetkit

import com.galvemex.remotecontrol.interfacemodel.features.presetkit.presetfeatures.CustomPresetCloneableFeature
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.presetfeatures.PresetCustomizationFeature
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.presetfeatures.PresetTuningFeature

enum class PresetKitFeatureTrackableProperty { PRESETS }

/** A preset (program) of the hearing system. */
interface Preset {
    val id: Int
    val name: String
    /** The program type of a fitted preset. */
    val purpose: Int
    val cloneable: CustomPresetCloneableFeature
    /** Renaming and deleting, for custom presets only. */
    val customization: PresetCustomizationFeature?
    /** The levels of the hearing system while this preset is active. */
    val tuning: PresetTuningFeature

    fun activate(onCompleted: (() -> Unit)?)
}

/**
 * Marker interfaces with no members; code tells them apart with is or filterIsInstance.
 */
interface FittedPreset : Preset

interface FactoryPreset : Preset

interface CustomPreset : Preset
