/*
 * Groups a device's configuration features behind one interface that extends DeviceService,
 * exposing each feature as a read-only property. Three older properties, autoOn, doubleTapAction
 * and iBeacon, are deprecated, and each names its newer counterpart through ReplaceWith. Both
 * properties in each pair stay declared, so an implementation must supply both.
 */
package com.galvemex.mobilesdk.services.configuration

import com.galvemex.mobilesdk.services.common.DeviceService
import com.galvemex.mobilesdk.services.configuration.autoon.AutoOnFeature
import com.galvemex.mobilesdk.services.configuration.doubletapcontrol.DoubleTapActionFeature
import com.galvemex.mobilesdk.services.configuration.ibeacon.IBeaconFeature

import kotlin.ReplaceWith

interface ConfigurationService : DeviceService {
    val rendezvousId: RendezvousIdDeviceFeature

    val hfpWideBand: HfpWideBandDeviceFeature

    val bootTimestamp: BootTimestampDeviceFeature

    val countryCode: CountryCodeDeviceFeature

    val acceptEndCallOrAcceptStream: AcceptEndCallOrAcceptStreamDeviceFeature

    @Deprecated(
        message = "This property is deprecated and it will be removed in the next major release.",
        replaceWith = ReplaceWith("autoOnFeature"),
    )
    /**
     * Kept beside autoOnFeature so existing callers still compile, with a warning pointing them to
     * the replacement.
     */
    val autoOn: AutoOnDeviceFeature
    val autoOnFeature: AutoOnFeature

    val tapSensitivity: TapSensitivityDeviceFeature

    @Deprecated(
        message = "This property is deprecated and it will be removed in the next major release.",
        replaceWith = ReplaceWith("doubleTapActionFeature"),
    )
    val doubleTapAction: DoubleTapActionDeviceFeature
    val doubleTapActionFeature: DoubleTapActionFeature

    @Deprecated(
        message = "This property is deprecated and it will be removed in the next major release.",
        replaceWith = ReplaceWith("iBeaconFeature"),
    )
    val iBeacon: IBeaconDeviceFeature
    val iBeaconFeature: IBeaconFeature
}
