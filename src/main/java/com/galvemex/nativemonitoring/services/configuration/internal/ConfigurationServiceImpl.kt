/*
 * Wires every configuration feature to the same devices, logger and dispatcher, so all of them
 * work on one device set and one dispatcher. The country code and rendezvous id features also
 * receive the single SharedClientDataContainer that this service holds.
 */
package com.galvemex.nativemonitoring.services.configuration.internal

import com.galvemex.nativemonitoring.common.internal.sharedclientdata.SharedClientDataContainer
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.configuration.ConfigurationService
import com.galvemex.nativemonitoring.services.configuration.autoon.internal.AutoOnFeatureImpl
import com.galvemex.nativemonitoring.services.configuration.countrycode.internal.CountryCodeFeatureImpl
import com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction.internal.DoubleTapActionFeatureImpl
import com.galvemex.nativemonitoring.services.configuration.ibeacon.internal.IBeaconFeatureImpl
import com.galvemex.nativemonitoring.services.configuration.rendezvousid.internal.RendezvousIdFeatureImpl
import com.galvemex.nativemonitoring.services.configuration.tapsensitivity.internal.TapSensitivityFeatureImpl
import kotlinx.coroutines.CoroutineDispatcher

/** Each feature is made on first use. */
internal class ConfigurationServiceImpl(
    override val monitoringDevices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
) : ConfigurationService {
    /**
     * Made once, together with the service, and handed to both features that use it, so they share
     * one container instead of each having its own.
     */
    private val sharedClientDataContainer = SharedClientDataContainer()

    /**
     * AutoOnFeatureImpl starts reading devices in its init, so nothing is read for auto-on until
     * this property is first used. lazy's default locking gives a single instance even under
     * concurrent first access.
     */
    override val autoOn by lazy { AutoOnFeatureImpl(monitoringDevices, logger, dispatcher) }
    override val countryCode by lazy { CountryCodeFeatureImpl(monitoringDevices, logger, dispatcher, sharedClientDataContainer) }
    override val doubleTapAction by lazy { DoubleTapActionFeatureImpl(monitoringDevices, logger, dispatcher) }
    override val iBeacon by lazy { IBeaconFeatureImpl(monitoringDevices, logger, dispatcher) }
    override val rendezvousId by lazy { RendezvousIdFeatureImpl(monitoringDevices, logger, dispatcher, sharedClientDataContainer) }
    override val tapSensitivity by lazy { TapSensitivityFeatureImpl(monitoringDevices, logger, dispatcher) }
}
