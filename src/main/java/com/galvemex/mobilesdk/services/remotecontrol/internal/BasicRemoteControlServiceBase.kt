/*
 * Abstract base for the basic remote-control services. By default it builds a ConnectionService
 * for the given devices with RemoteControl usage, and it passes that service, with the logger and
 * handler of the required interface, to BaseDeviceServiceImpl. It exposes observable program
 * lists, the active program and the advanced-service flag, all starting empty, null or false, for
 * subclasses to fill. areAllDevicesRunning reads the inherited deviceStates.
 */
package com.galvemex.mobilesdk.services.remotecontrol.internal

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.BaseDeviceServiceImpl
import com.galvemex.mobilesdk.services.common.internal.ConnectionService
import com.galvemex.mobilesdk.services.common.internal.ConnectionUsage
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator.ConnectDeviceValidator
import com.galvemex.mobilesdk.services.remotecontrol.BasicRemoteControlService
import com.galvemex.mobilesdk.services.remotecontrol.Program

internal abstract class BasicRemoteControlServiceBase(
    devicesToUse: Set<PairedDevice>,
    requiredInterface: RequiredInterface,
    pairedDeviceStorage: PairedDeviceStorage,
    connectDeviceValidators: List<ConnectDeviceValidator>,
    connectionService: ConnectionService = ConnectionService(
        devices = devicesToUse,
        logger = requiredInterface.logger,
        handler = requiredInterface.handler,
        connectionUsage = ConnectionUsage.RemoteControl,
        pairedDeviceStorage = pairedDeviceStorage,
        connectDeviceValidators = connectDeviceValidators
    )
) : BasicRemoteControlService, BaseDeviceServiceImpl(
    devices = devicesToUse,
    logger = requiredInterface.logger,
    handler = requiredInterface.handler,
    connectionService = connectionService
) {

    /**
     * Each observable gets the inherited handler and logger, which the superclass constructor has
     * already set by the time these initializers run.
     */
    override val programs: Observable<List<Program>> = Observable(emptyList(), handler, logger)
    override val activatablePrograms: Observable<List<Program>> = Observable(emptyList(), handler, logger)

    override val programsOnToggle: Observable<List<Program>> = Observable(emptyList(), handler, logger)
    override val activeProgram: Observable<Program?> = Observable(null, handler, logger)
    override val advancedRemoteControlServiceAvailable: Observable<Boolean> =
        Observable(false, handler, logger)

    /**
     * Check if all devices are in the `RUNNING` state.
     */
    protected fun areAllDevicesRunning() = deviceStates.value.all {
        // all() on an empty map returns true, so with no tracked device states this reports
        // running.
        it.value == DeviceState.RUNNING
    }
}
