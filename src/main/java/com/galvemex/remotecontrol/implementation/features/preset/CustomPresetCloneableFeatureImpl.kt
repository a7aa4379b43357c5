/*
 * Clones the active preset as a custom preset through PresetKitService and signals propertyChanged
 * once the asynchronous call completes. Its completion callback goes through
 * CallCompletedCallbackImpl with the given Handler. Entering and cancelling a custom-preset change
 * go straight to the service.
 */
package com.galvemex.remotecontrol.implementation.features.preset

import android.os.Handler

import com.galvemex.remotecontrol.PresetKitService
import com.galvemex.remotecontrol.implementation.remotecontrol.CallCompletedCallbackImpl
import com.galvemex.remotecontrol.interfacemodel.common.OneTimeEvent
import com.galvemex.remotecontrol.interfacemodel.features.common.Copyable
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.presetfeatures.CustomPresetCloneableFeature

class CustomPresetCloneableFeatureImpl(
    private var presetKitService: PresetKitService,
    private var idOfAssociatedPreset: Int,
    val handler: Handler
) : CustomPresetCloneableFeature, Copyable<CustomPresetCloneableFeatureImpl> {

    override val propertyChanged: OneTimeEvent<Unit> = OneTimeEvent()

    override fun cloneAsCustomPreset(name: String, onCompleted: (() -> Unit)?) {
        // The preset id comes from construction, and the literal true is passed through unchanged
        // to the service.
        presetKitService.addCustomPresetBasedOnActivePresetAsync(
            idOfAssociatedPreset,
            name,
            true,
            CallCompletedCallbackImpl(handler) {
                // The caller's callback runs before propertyChanged fires, so listeners see the
                // event only after onCompleted has returned.
                onCompleted?.invoke()
                propertyChanged.invoke(Unit)
            }
        )
    }

    override fun enterCustomPresetChange() {
        presetKitService.enterCustomPresetChange()
    }

    override fun cancelCustomPresetChange() {
        presetKitService.cancelCustomPresetChange()
    }

    /**
     * The copy shares the same service, preset id and Handler, but it gets its own fresh
     * propertyChanged event.
     */
    override fun copy(): CustomPresetCloneableFeatureImpl {
        return CustomPresetCloneableFeatureImpl(
            presetKitService = presetKitService,
            idOfAssociatedPreset = idOfAssociatedPreset,
            handler = handler
        )
    }
}
