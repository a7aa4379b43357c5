/*
 * Builds the remote control model on top of the core's services and keeps it current. initialize
 * must come first: it checks the store against the paired devices, clears the core's data when the
 * store belonged to others, runs migrations, creates the preset kit feature, and then starts the
 * core with a callback that posts update. update reads descriptors, sync state and presets back
 * from the core, swaps in the new values and fires propertyChanged for each one that differs.
 * tearDown stops the core and drops the feature, after which a pending update does nothing.
 */
package com.galvemex.remotecontrol.implementation

import com.galvemex.remotecontrol.AppLogger
import com.galvemex.remotecontrol.DataStore
import com.galvemex.remotecontrol.LogSeverity
import com.galvemex.remotecontrol.PresetKitService
import com.galvemex.remotecontrol.PresetPurposeLocalizationCallback
import com.galvemex.remotecontrol.RemoteControlService
import com.galvemex.remotecontrol.Side
import com.galvemex.remotecontrol.glue.remotecontrol.DeviceGlue
import com.galvemex.remotecontrol.implementation.features.presetKit.PresetFactoryImpl
import com.galvemex.remotecontrol.implementation.features.presetKit.PresetKitFeatureImpl
import com.galvemex.remotecontrol.implementation.migration.MigrationHandler
import com.galvemex.remotecontrol.interfacemodel.RemoteControl
import com.galvemex.remotecontrol.interfacemodel.RemoteControlModelState
import com.galvemex.remotecontrol.interfacemodel.RemoteControlTrackableProperty
import com.galvemex.remotecontrol.interfacemodel.common.HearingDeviceInfo
import com.galvemex.remotecontrol.interfacemodel.common.RecurringEvent
import com.galvemex.remotecontrol.interfacemodel.common.RemoteControlError
import com.galvemex.remotecontrol.interfacemodel.common.RemoteControlWarning
import com.galvemex.remotecontrol.interfacemodel.common.SideRelated
import com.galvemex.remotecontrol.interfacemodel.features.Handleable
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.PresetKitFeature
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.HandlerProvider
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.rcdevice.RCDevice

/**
 * The remote control model over the core's services. Each change the core reports is taken on the
 * handler of [handlerProvider], where [propertyChanged] then fires for each property that changed.
 * Battery state, wearing time and wireless statistics are not provided by the core.
 */
internal class RemoteControlImpl(
    private val remoteControlService: RemoteControlService,
    private val presetKitService: PresetKitService,
    private val presetFactory: PresetFactoryImpl,
    private val handlerProvider: HandlerProvider,
    private val logger: AppLogger,
    private val dataStore: DataStore,
    private val migrationHandler: MigrationHandler
) : RemoteControl {
    /**
     * Read from the provider on each access rather than cached, so each use gets whatever handler
     * the provider returns at that moment.
     */
    private val handler get() = handlerProvider.getHandler()
    /**
     * Null before initialize and after tearDown; update returns early while it is null.
     */
    private var presetKitFeature: PresetKitFeatureImpl? = null

    override val propertyChanged = RecurringEvent<RemoteControlTrackableProperty>()
    override var modelState = SideRelated.Individual<RemoteControlModelState>(null, null)
        private set
    override var deviceInfo = SideRelated.Individual<HearingDeviceInfo>(null, null)
        private set
    override val batteryState = null
    override val wearingTime = null
    override val accumulatedWirelessStatistics = null
    override var presetKit: SideRelated.Combined<PresetKitFeature>? = null
        private set
    @Deprecated("Use handleableError", ReplaceWith("handleableError"))
    override val lastError = SideRelated.Individual<RemoteControlError>(null, null)
    @Deprecated("Use handleableWarning", ReplaceWith("handleableWarning"))
    override val lastWarning = SideRelated.Individual<RemoteControlWarning>(null, null)
    override val handleableError = SideRelated.Individual<Handleable<RemoteControlError>>(null, null)
    override val handleableWarning = SideRelated.Individual<Handleable<RemoteControlWarning>>(null, null)

    override fun initialize(
        pairedDevices: SideRelated.Individual<Pair<RCDevice, Int>>,
        presetLocalizationCallback: PresetPurposeLocalizationCallback
    ) {
        // Storage and migration need only the devices; the numbers paired with them go to the core
        // below.
        val devices = SideRelated.Individual(pairedDevices.lvalue?.first, pairedDevices.rvalue?.first)
        // The stored state of other devices is dropped; the store's data is then migrated.
        if (StorageHandler.configure(dataStore, devices)) remoteControlService.clearData()
        migrationHandler.handle(dataStore, devices)
        // Created before the core starts, so the first callback's update already finds it.
        presetKitFeature = PresetKitFeatureImpl(presetKitService, presetFactory, handler)
        logger.log(LogSeverity.INFO, TAG, "Initialize for ${devices.lvalue?.deviceDescriptor?.deviceSerialNumber}, ${devices.rvalue?.deviceDescriptor?.deviceSerialNumber}.")
        // A side without a device is passed as null with 0.
        remoteControlService.initialize(
            pairedDevices.lvalue?.let { DeviceGlue(it.first) }, pairedDevices.lvalue?.second ?: 0,
            pairedDevices.rvalue?.let { DeviceGlue(it.first) }, pairedDevices.rvalue?.second ?: 0,
            presetLocalizationCallback
        ) { handler.post { update() } }
    }

    private fun update() {
        val presetKitFeature = presetKitFeature ?: return
        presetKitFeature.update()
        // PRESET_KIT is always reported because the feature rebuilds its list on every update.
        val changed = mutableListOf(RemoteControlTrackableProperty.PRESET_KIT)
        // A side with a device is ready once the core read its levels and ranges, and not before.
        val state = { side: Side ->
            remoteControlService.getDeviceDescriptor(side)?.let {
                // A side with no descriptor gives null, and a descriptor that is not yet in sync
                // gives NONE; READY is never chosen here.
                if (remoteControlService.isInSync(side)) RemoteControlModelState.READY_AND_IN_SYNC_WITH_HD else RemoteControlModelState.NONE
            }
        }
        val newModelState = SideRelated.Individual(state(Side.LEFT), state(Side.RIGHT))
        // Individual is a data class, so both sides are compared: (READY_AND_IN_SYNC_WITH_HD,
        // null) against (NONE, null) counts as a change.
        if (newModelState != modelState) changed.add(RemoteControlTrackableProperty.MODEL_STATE).also { modelState = newModelState }
        val newDeviceInfo = SideRelated.Individual(
            remoteControlService.getDeviceDescriptor(Side.LEFT)?.let { HearingDeviceInfo(it) },
            remoteControlService.getDeviceDescriptor(Side.RIGHT)?.let { HearingDeviceInfo(it) }
        )
        if (newDeviceInfo != deviceInfo) changed.add(RemoteControlTrackableProperty.DEVICE_INFO).also { deviceInfo = newDeviceInfo }
        // Null while the core reports no presets, so the feature's active getter is not reached
        // through this property on an empty list; otherwise a fresh Combined wraps the same
        // feature object.
        presetKit = presetKitFeature.takeIf { it.presets.isNotEmpty() }?.let { SideRelated.Combined(it) }
        // Events fire only after every field is assigned, so a handler that reads the model sees
        // the whole new state.
        changed.forEach { propertyChanged(it) }
    }

    override fun clearData(pairedDevices: SideRelated.Individual<RCDevice>) {
        // The devices passed in are ignored; the core clears all of its data.
        remoteControlService.clearData()
    }

    override fun tearDown() {
        remoteControlService.tearDown()
        // Dropping the feature makes any update the core posted before stopping return at its
        // first line.
        presetKitFeature = null
        presetKit = null
    }

    private companion object {
        const val TAG = "RemoteControl"
    }
}
