package com.galvemex.remotecontrol.interfacemodel

import com.galvemex.remotecontrol.PresetPurposeLocalizationCallback
import com.galvemex.remotecontrol.interfacemodel.common.HearingDeviceInfo
import com.galvemex.remotecontrol.interfacemodel.common.RecurringEvent
import com.galvemex.remotecontrol.interfacemodel.common.RemoteControlError
import com.galvemex.remotecontrol.interfacemodel.common.RemoteControlWarning
import com.galvemex.remotecontrol.interfacemodel.common.SideRelated
import com.galvemex.remotecontrol.interfacemodel.features.Handleable
import com.galvemex.remotecontrol.interfacemodel.features.accumulatedwirelessstatistics.AccumulatedWirelessStatisticsFeature
import com.galvemex.remotecontrol.interfacemodel.features.batterystate.BatteryStateFeature
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.PresetKitFeature
import com.galvemex.remotecontrol.interfacemodel.features.wearingtime.WearingTimeFeature
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.rcdevice.RCDevice

/**
 * Cascadeable root object of the remote control model.
 *
 * By design, the presence of the root object [ModelState] determines whether remote control
 * is active or not (not active = antenna switched off).
 * In case a device is attached, the `RemoteControlModelState.None` state cannot occur
 * in conjunction with other properties of this root noun as well, e.g. battery
 * state etc. changes. This means that the root object can never provide data for a [SideRelated.Individual].
 *
 * Cases:
 *
 *    (1) There is an attached device
 *      - ModelState: Left and/or Right available
 *      - CommunicationState: Left and/or Rights available,
 *      - DeviceDescriptor: deviceDescriptor remains valid, also when not connected anymore
 *      - BatteryState: properties inside batteryState are optionals,
 *                      they are not available in case of a missing connection /
 *                      detached and attached device.
 *      - LastError: Import device message(s) are forwarded here
 *    (2) There is no attached/detached (RCEvent.RCError(RCError.NoDeviceConnected) is emitted)
 *      - ModelState: None.
 *      - Any other value object or sam state which is available throughout the lifecycle of the
 *        root object, is also available here.
 *      - BatteryState: not available
 *      - DeviceDescriptor: not available (not connected anymore)
 *      - LastError: Error and warning messages are forwarded here
 */
interface RemoteControl :
    Cascadeable<RemoteControlTrackableProperty, RecurringEvent<RemoteControlTrackableProperty>> {

    /**
     * A value object indicating the state of the model.
     */
    val modelState: SideRelated.Individual<RemoteControlModelState>

    /**
     * Detailed information of the attached hearing device. The hearing device info, e.g. device name, is
     * also required in case of a missing connection or in case the device is removed while
     * observing.
     *
     * Provides the last known values in case the device is disconnected.
     */
    val deviceInfo: SideRelated.Individual<HearingDeviceInfo>

    /**
     * State of battery. It allows calculating a remaining battery time.
     *
     * Note: in case of a missing connection, properties of the battery state are optionals, i.e. they are not available
     *
     * In most cases, the time to display in the UI should be cached to prevent small variations.
     */
    val batteryState: SideRelated.Individual<BatteryStateFeature>?

    /**
     * Count and time for which the hearing device was worn.
     */
    val wearingTime: SideRelated<WearingTimeFeature>?

    /**
     * Accumulated RF statistics on the connection between HD and remote control.
     */
    val accumulatedWirelessStatistics: SideRelated.Individual<AccumulatedWirelessStatisticsFeature>?

    /**
     * Presets feature.
     */
    val presetKit: SideRelated.Combined<PresetKitFeature>?

    /**
     * Last error
     *
     * Recurring event of [RecurringEvent] type [RemoteControlError].
     * Errors need to be handled at most once instead of handling a change of state,
     * because otherwise UI feedback would be shown repeated times.
     */
    @Deprecated("Use handleableError", ReplaceWith("handleableError"))
    val lastError: SideRelated<RemoteControlError>

    /**
     * Last warning
     *
     * Recurring event of [RecurringEvent] type [RemoteControlWarning].
     * Warnings need to be handled at most once instead of handling a change of state,
     * because otherwise UI feedback would be shown repeated times.
     */
    @Deprecated("Use handleableWarning", ReplaceWith("handleableWarning"))
    val lastWarning: SideRelated<RemoteControlWarning>


    /**
     * Last error
     *
     * Recurring event of [Handleable] type [RemoteControlError].
     * Errors need to be handled at most once instead of handling a change of state,
     * because otherwise UI feedback would be shown repeated times.
     */
    val handleableError: SideRelated<Handleable<RemoteControlError>>

    /**
     * Last warning
     *
     * Recurring event of [Handleable] type [RemoteControlWarning].
     * Warnings need to be handled at most once instead of handling a change of state,
     * because otherwise UI feedback would be shown repeated times.
     */
    val handleableWarning: SideRelated<Handleable<RemoteControlWarning>>

    /**
     * Clears all data (UAB file and AQOS info) related to paired device.
     * Clearing includes both in-memory data, as well as some of the file system entries, such
     * as the recently downloaded UAB file and the AQOS info file.
     *
     * @param pairedDevices The paired devices, subsets or empty lists depending on pairing
     *                      configuration.
     */
    fun clearData(
        pairedDevices: SideRelated.Individual<RCDevice>)

    /**
     * Initialize RemoteControl feature.
     *
     * @param pairedDevices a [SideRelated.Individual] instance that wraps [Pair]s comprised of
     *        [Pair.first] containing an [RCDevice] instance and of [Pair.second] specifying
     *        the client handle. Note that [pairedDevices] should contain the devices that are
     *        paired irrespective of whether they are connected or not. In case of unilateral -
     *        monaural - pairing, [SideRelated.Individual.side] will contain the only paired side
     *        [EarSide.LEFT] or [EarSide.RIGHT], and [pairedDevices] will be non-null.
     * @param presetLocalizationCallback To obtain localized preset purposes.
     */
    fun initialize(
        pairedDevices: SideRelated.Individual<Pair<RCDevice, Int>>,
        presetLocalizationCallback: PresetPurposeLocalizationCallback
    )

    /** Call to tear down the feature. */
    fun tearDown()
}
