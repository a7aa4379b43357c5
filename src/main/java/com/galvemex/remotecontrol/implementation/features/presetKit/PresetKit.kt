/*
 * Turns the core's preset snapshots into model presets and keeps them in step with later reports.
 * PresetFactoryImpl picks the model class by the snapshot's kind and gives each preset its own
 * tuning feature over the shared tuning service. PresetKitFeatureImpl holds the list, and its
 * update reconciles a fresh report by id, updating objects it already has and creating the rest.
 * Every asynchronous call goes to the core service with its completion wrapped together with the
 * handler given at construction.
 */
package com.galvemex.remotecontrol.implementation.features.presetKit

import android.os.Handler
import com.galvemex.remotecontrol.AddPredefinedPresetsCallback
import com.galvemex.remotecontrol.CallCompletedCallback
import com.galvemex.remotecontrol.PredefinedPresetRequest
import com.galvemex.remotecontrol.PresetKind
import com.galvemex.remotecontrol.PresetKitService
import com.galvemex.remotecontrol.Side
import com.galvemex.remotecontrol.TuningControl
import com.galvemex.remotecontrol.TuningService
import com.galvemex.remotecontrol.implementation.features.preset.CustomPresetCloneableFeatureImpl
import com.galvemex.remotecontrol.implementation.features.preset.PresetCustomizationFeatureImpl
import com.galvemex.remotecontrol.implementation.remotecontrol.CallCompletedCallbackImpl
import com.galvemex.remotecontrol.interfacemodel.common.RecurringEvent
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.CustomPreset
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.FactoryPreset
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.FittedPreset
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.Preset
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.PresetKitFeature
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.PresetKitFeatureTrackableProperty
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.presetfeatures.PresetTuningFeature
import com.galvemex.remotecontrol.Preset as CorePreset

/**
 * The shared base of fitted, factory and custom presets; after creation only the name changes,
 * through update.
 */
open class PresetImpl(
    final override val id: Int,
    final override var name: String,
    override val purpose: Int,
    private val presetKitService: PresetKitService,
    override val tuning: PresetTuningFeature,
    private val handler: Handler
) : Preset {
    /**
     * Every kind gets a cloneable feature bound to its own id.
     */
    override val cloneable = CustomPresetCloneableFeatureImpl(presetKitService, id, handler)
    /**
     * Null for fitted and factory presets; CustomPresetImpl overrides it.
     */
    override open val customization: PresetCustomizationFeatureImpl? = null

    override fun activate(onCompleted: (() -> Unit)?) =
        presetKitService.activatePresetAsync(id, CallCompletedCallbackImpl(handler, onCompleted))

    /** Takes the name and the delete permission of a fresh snapshot of this preset. */
    open fun update(preset: CorePreset) {
        name = preset.name
    }
}

class FittedPresetImpl(id: Int, name: String, purpose: Int, service: PresetKitService, tuning: PresetTuningFeature, handler: Handler) :
    PresetImpl(id, name, purpose, service, tuning, handler), FittedPreset

class FactoryPresetImpl(id: Int, name: String, purpose: Int, service: PresetKitService, tuning: PresetTuningFeature, handler: Handler) :
    PresetImpl(id, name, purpose, service, tuning, handler), FactoryPreset

/**
 * The delete permission is read from the snapshot here once, and later through customization's
 * update.
 */
class CustomPresetImpl(preset: CorePreset, service: PresetKitService, tuning: PresetTuningFeature, handler: Handler) :
    PresetImpl(preset.id, preset.name, preset.purpose, service, tuning, handler), CustomPreset {
    override val customization = PresetCustomizationFeatureImpl(service, this, preset.canBeDeleted, handler)

    override fun update(preset: CorePreset) {
        super.update(preset)
        // Runs after the base update, so the name is already current when customization takes the
        // snapshot.
        customization.update(preset)
    }
}

/** The levels of the hearing system, kept by the core's tuning service. */
class PresetTuningFeatureImpl(private val tuningService: TuningService, private val handler: Handler) : PresetTuningFeature {
    override fun level(side: Side, control: TuningControl): Int? = tuningService.getLevel(side, control)

    /**
     * The core gives the bounds as an array whose element 0 is the lower and element 1 the upper
     * end of an inclusive range, so [2, 8] becomes 2..8; when the core has no range the result
     * stays null.
     */
    override fun range(side: Side, control: TuningControl): IntRange? =
        tuningService.getRange(side, control)?.let { it[0]..it[1] }

    /**
     * The side may be null and is passed to the core as it is.
     */
    override fun set(side: Side?, control: TuningControl, level: Int, onCompleted: (() -> Unit)?) =
        tuningService.setLevelAsync(side, control, level, CallCompletedCallbackImpl(handler, onCompleted))
}

/** Makes the model's presets from the core's. */
class PresetFactoryImpl(private val presetKitService: PresetKitService, private val tuningService: TuningService) {
    fun create(preset: CorePreset, handler: Handler): PresetImpl {
        val tuning = PresetTuningFeatureImpl(tuningService, handler)
        // The when covers every PresetKind, so adding a kind makes this fail to compile until it
        // gets a branch.
        return when (preset.kind) {
            PresetKind.FITTED -> FittedPresetImpl(preset.id, preset.name, preset.purpose, presetKitService, tuning, handler)
            PresetKind.FACTORY -> FactoryPresetImpl(preset.id, preset.name, preset.purpose, presetKitService, tuning, handler)
            PresetKind.CUSTOM -> CustomPresetImpl(preset, presetKitService, tuning, handler)
        }
    }
}

/** The presets as the core last reported them; [update] takes a new report. */
class PresetKitFeatureImpl(
    private val presetKitService: PresetKitService,
    private val presetFactory: PresetFactoryImpl,
    private val handler: Handler
) : PresetKitFeature {
    override val propertyChanged = RecurringEvent<PresetKitFeatureTrackableProperty>()

    /**
     * Kept in the order of the core's latest report.
     */
    override var presets: List<Preset> = emptyList()
        private set
    /**
     * Falls back to the first preset when the active id is not among them; with no presets at all,
     * first() throws NoSuchElementException.
     */
    override val active: Preset
        get() = presets.firstOrNull { it.id == presetKitService.getActivePresetId() } ?: presets.first()
    override val fittedPresets get() = presets.filterIsInstance<FittedPreset>()
    override val factoryPresets get() = presets.filterIsInstance<FactoryPreset>()
    override val customPresets get() = presets.filterIsInstance<CustomPreset>()
    /**
     * Both limits offer the id of every custom preset, in list order.
     */
    override val deletablePresetsOnExceedingBaseProgramLimit get() = customPresets.map { it.id }
    override val deletablePresetsOnExceedingCustomPresetLimit get() = customPresets.map { it.id }
    /**
     * Null whenever the active preset is fitted or factory.
     */
    override val customPresetInToggle get() = customPresets.firstOrNull { it.id == active.id }
    /**
     * With fitted ids 1 and 2 and custom preset 7 active, this gives [1, 2, 7]; with fitted preset
     * 2 active, it gives [1, 2].
     */
    override val toggleSequenceOrdering get() = fittedPresets.map { it.id } + listOfNotNull(customPresetInToggle?.id)

    /** Keeps the preset objects of ids still reported, so their observers stay. */
    fun update() {
        // Objects from the previous report, by id; ids missing from the new report are dropped
        // along with their objects.
        val known = presets.associateBy { it.id }
        presets = presetKitService.getPresets().map { preset ->
            (known[preset.id] as? PresetImpl)?.also { it.update(preset) } ?: presetFactory.create(preset, handler)
        }
        // Fires on every update, even when nothing in the list changed.
        propertyChanged(PresetKitFeatureTrackableProperty.PRESETS)
    }

    /**
     * The ids the core returns are posted to the handler before the caller's callback sees them.
     */
    override fun addPredefinedPresetsAsync(requestData: ArrayList<PredefinedPresetRequest>, onCallCompleted: AddPredefinedPresetsCallback) =
        presetKitService.addPredefinedPresetsAsync(requestData) { ids -> handler.post { onCallCompleted.completed(ids) } }

    override fun didEverAddPredefinedPresets(): Boolean? = presetKitService.didEverAddPredefinedPresets()

    override fun processMultipleCustomPresetsAsync(
        customPresetsToDelete: ArrayList<Int>,
        customPresetsToAdd: ArrayList<String>,
        nameOfNewCustomPresetToActivate: String,
        onCallCompleted: CallCompletedCallback
    ) = presetKitService.processMultipleCustomPresetsAsync(
        customPresetsToDelete, customPresetsToAdd, nameOfNewCustomPresetToActivate,
        CallCompletedCallbackImpl(handler) { onCallCompleted.completed() }
    )
}
