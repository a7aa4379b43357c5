/*
 * Declares one property per configuration feature, all covering the devices in monitoringDevices;
 * callers pick a feature and pass it one of those devices.
 */
package com.galvemex.nativemonitoring.services.configuration

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.services.configuration.autoon.AutoOnFeature
import com.galvemex.nativemonitoring.services.configuration.countrycode.CountryCodeFeature
import com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction.DoubleTapActionFeature
import com.galvemex.nativemonitoring.services.configuration.ibeacon.IBeaconFeature
import com.galvemex.nativemonitoring.services.configuration.rendezvousid.RendezvousIdFeature
import com.galvemex.nativemonitoring.services.configuration.tapsensitivity.TapSensitivityFeature

/** The configuration features of the component's devices. */
interface ConfigurationService {
    /**
     * The implementation builds every feature from this same set, so all the features cover
     * exactly these devices.
     */
    val monitoringDevices: Set<MonitoringDevice>
    val autoOn: AutoOnFeature
    val countryCode: CountryCodeFeature
    val doubleTapAction: DoubleTapActionFeature
    val iBeacon: IBeaconFeature
    val rendezvousId: RendezvousIdFeature
    val tapSensitivity: TapSensitivityFeature
}
