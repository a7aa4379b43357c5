/*
 * Lets the basic remote control service be created through an overridable factory method. Callers
 * go through ServiceProvider, and the default ServiceProviderImpl passes every argument to
 * BasicRemoteControlServiceImpl unchanged, so any other provider decides for itself how the same
 * inputs become a service.
 */
package com.galvemex.mobilesdk.services.common.internal

import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator.ConnectDeviceValidator
import com.galvemex.mobilesdk.services.remotecontrol.internal.BasicRemoteControlServiceBase
import com.galvemex.mobilesdk.services.remotecontrol.internal.BasicRemoteControlServiceImpl
import com.galvemex.mobilesdk.services.remotecontrol.internal.RemoteControlFactory

/**
 * Builds the services that a host may replace (RequiredInterface takes one); an abstract class,
 * as what it builds them from is internal to the SDK.
 */
abstract class ServiceProvider {
    /** The basic remote control service of [pairedDeviceSet]; [eventsValidators] check each connected device. */
    internal abstract fun getBasicRemoteControlService(
        pairedDeviceSet: Set<PairedDevice>,
        requiredInterface: RequiredInterface,
        pairedDeviceStorage: PairedDeviceStorage,
        rcFactory: RemoteControlFactory,
        eventsValidators: List<ConnectDeviceValidator>,
    ): BasicRemoteControlServiceBase
}

/**
 * Keeps no state, so one instance can build any number of services.
 */
internal class ServiceProviderImpl : ServiceProvider() {
    /**
     * Each call builds a new service; the device set, storage, factory and validators are handed
     * on in the same order as received.
     */
    override fun getBasicRemoteControlService(
        pairedDeviceSet: Set<PairedDevice>,
        requiredInterface: RequiredInterface,
        pairedDeviceStorage: PairedDeviceStorage,
        rcFactory: RemoteControlFactory,
        eventsValidators: List<ConnectDeviceValidator>,
    ): BasicRemoteControlServiceBase =
        BasicRemoteControlServiceImpl(pairedDeviceSet, requiredInterface, pairedDeviceStorage, rcFactory, eventsValidators)
}
