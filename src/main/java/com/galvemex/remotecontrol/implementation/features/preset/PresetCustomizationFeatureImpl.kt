/*
 * Deletes or renames the preset it was built for through PresetKitService, and keeps a canDelete
 * flag that can be refreshed from a Preset snapshot. Changes to canDelete raise propertyChanged.
 * The service and preset are held as nullable fields.
 */
package com.galvemex.remotecontrol.implementation.features.preset

import android.os.Handler

import com.galvemex.remotecontrol.Preset
import com.galvemex.remotecontrol.PresetKitService
import com.galvemex.remotecontrol.implementation.features.presetKit.PresetImpl
import com.galvemex.remotecontrol.implementation.remotecontrol.CallCompletedCallbackImpl
import com.galvemex.remotecontrol.interfacemodel.common.RecurringEvent
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.presetfeatures.PresetCustomizationFeature

class PresetCustomizationFeatureImpl(
    presetKitService: PresetKitService,
    associatedPreset: PresetImpl,
    canDelete: Boolean,
    val handler: Handler
) : PresetCustomizationFeature {

    override var propertyChanged = RecurringEvent<Unit>()

    /**
     * Seeded with the constructor value, and raises propertyChanged through the lambda given to
     * doOnNotEqual.
     */
    override var canDelete: Boolean by doOnNotEqual(canDelete) { propertyChanged.invoke(Unit) }

    private var associatedPreset: PresetImpl? = associatedPreset
    private var presetKitService: PresetKitService? = presetKitService

    override fun delete(onCompleted: (() -> Unit)?) {
        // When canDelete is false the call does nothing, and onCompleted is never invoked.
        if (canDelete) {
            // If the preset is null, the method returns without calling onCompleted.
            val associatedPreset = associatedPreset?.id ?: return
            // A null service also skips the call silently.
            presetKitService?.removePresetAsync(
                associatedPreset,
                CallCompletedCallbackImpl(handler, onCompleted)
            )
        }
    }

    override fun update(name: String, onCompleted: (() -> Unit)?) {
        val associatedPreset = associatedPreset?.id ?: return
        presetKitService?.updateActiveCustomPresetFromActiveLevelsAsync(
            associatedPreset,
            name,
            CallCompletedCallbackImpl(handler, onCompleted)
        )
    }

    /**
     * Copies only the deletability from the snapshot, which may raise propertyChanged through the
     * canDelete delegate.
     */
    fun update(preset: Preset) {
        canDelete = preset.canBeDeleted
    }
}
