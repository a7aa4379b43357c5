package com.galvemex.remotecontrol.interfacemodel.features.presetkit

import com.galvemex.remotecontrol.AddPredefinedPresetsCallback
import com.galvemex.remotecontrol.CallCompletedCallback
import com.galvemex.remotecontrol.PredefinedPresetRequest
import com.galvemex.remotecontrol.interfacemodel.common.RecurringEvent
import com.galvemex.remotecontrol.interfacemodel.features.Feature

/**
 * Presets feature.
 * A preset can either be a fitted preset containing hearing system settings (fitted to the
 * patient) or a default preset containing a predefined DSP program.
 * Fitted presets are assumed to be # 1 to 4 in all data structures.
 * There can only be 0 or 1 default presets and default presets are assumed to have # 999.
 */
interface PresetKitFeature :
    Feature<PresetKitFeatureTrackableProperty, RecurringEvent<PresetKitFeatureTrackableProperty>> {

    /**
     * Active preset
     */
    val active: Preset

    /**
     * Fitted presets
     *
     * list, sorted by ordering
     */
    val fittedPresets: List<FittedPreset>

    /**
     * Factory presets
     *
     * list, list is empty if there are no factory presets
     */
    val factoryPresets: List<FactoryPreset>

    /**
     * Custom presets
     *
     * list, sorted by preset number
     */
    val customPresets: List<CustomPreset>

    /**
     * List of all (fitted/custom/factory) presets
     *
     * list, order as follow: fitted presets, custom presets, factory presets
     */
    val presets: List<Preset>

    /**
     * Returns the list of deletable presets on crossing base program limit.
     */
    val deletablePresetsOnExceedingBaseProgramLimit: List<Int>

    /**
     * Returns the list of deletable presets on crossing custom preset limit.
     */
    val deletablePresetsOnExceedingCustomPresetLimit: List<Int>

    /**
     * Custom preset program currently in toggle or null (in case none is in toggle)
     */
    val customPresetInToggle: CustomPreset?

    /**
     * Presets which can be switched by pushing the toggle button
     *
     * List ordering (items in the pager of the preset controller are sorted by
     * this ordering in [toggleSequenceOrdering]):
     *
     * (1) check if custom preset is selected
     *    yes -> continue
     *    no  -> select custom preset with the lowest preset number
     * (2) if no custom preset is selected
     *    yes -> continue
     *    no  -> select 1st or 2nd in [toggleSequenceOrdering] (depending if clockwise or counter-clockwise)
     * (3) selected fitted preset
     *    yes -> continue
     *    no  -> select first fitted preset
     * (4) end, do nothing
     */
    val toggleSequenceOrdering: List<Int>

    /**
     * Adds or overrides predefined presets.
     *
     * @param requestData list of preset to be provided to the hearing system.
     * @param onCallCompleted operation completed callback.
     *
     * Notes. An *unspecified error* may be observed
     * if an added preset is placed at the index where a default preset is expected for the
     * active chain (e.g. there is no preset with the index provided while one is expected).
     * Client should use [fittedPresets] to know the active chain.
     */
    fun addPredefinedPresetsAsync(
        requestData: ArrayList<PredefinedPresetRequest>,
        onCallCompleted: AddPredefinedPresetsCallback
    )

    /**
     * Whether predefined presets were ever added to the hearing system.
     */
    fun didEverAddPredefinedPresets(): Boolean?

    /**
     * Processes the multiple custom presets asynchronously. This operation process in the
     * order specified, _viz_., first it deletes, then it adds, and then it selects.
     *
     * @param customPresetsToDelete List of custom presets that need to be deleted.
     * @param customPresetsToAdd List of custom presets that needs to be added.
     * @param nameOfNewCustomPresetToActivate name of the custom preset to be activated. If
     *     "none" string is passed then previously activated preset will get selected.
     * @param onCallCompleted Callback function to be executed after call is processed.
     */
    fun processMultipleCustomPresetsAsync(
        customPresetsToDelete: ArrayList<Int>,
        customPresetsToAdd: ArrayList<String>,
        nameOfNewCustomPresetToActivate: String,
        onCallCompleted: CallCompletedCallback
    )
}
