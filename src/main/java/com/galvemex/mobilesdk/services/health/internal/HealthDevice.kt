/*
 * Presents one mobile core device to the health component as a device with connection state,
 * descriptor, context and SAM access, each exposed as a StateFlow. Connection state changes when
 * the connection manager calls onConnected or onDisconnected, and only for notifications whose
 * device has the same serial number. The context follows the given context-id observable through a
 * registered listener.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.health.component.DeviceConnectionState
import com.galvemex.health.device.model.DeviceContext
import com.galvemex.health.device.model.DeviceDescriptor
import com.galvemex.health.device.samaccess.SamAccess
import com.galvemex.mobilecore.Device
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.ObserverToken
import com.galvemex.mobilesdk.services.health.toDeviceDescriptor
import com.galvemex.mobilesdk.services.monitoring.internal.serialNumber

import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class HealthDevice(
    val mcDevice: Device,
    contextId: Observable<UUID>
) : com.galvemex.health.device.model.Device, DeviceConnectionObserver {

    /**
     * Starts as DISCONNECTED and changes only through the two connection callbacks below.
     */
    private val connectionStateStateFlow = MutableStateFlow(DeviceConnectionState.DISCONNECTED)
    private val contextIdStateFlow = MutableStateFlow(DeviceContext(contextId.value))
    private var contextIdToken: ObserverToken

    override val connectionState: StateFlow<DeviceConnectionState> = connectionStateStateFlow.asStateFlow()

    /**
     * Built once from mcDevice at construction, and nothing here emits a new value afterwards.
     */
    override val descriptor: StateFlow<DeviceDescriptor> = MutableStateFlow(mcDevice.toDeviceDescriptor())

    override val context: StateFlow<DeviceContext>
        get() = contextIdStateFlow.asStateFlow()

    override val samAccess: SamAccess = HealthSamAccess(mcDevice)

    init {
        // The context flow is set from contextId.value and then updated on each new id. Because
        // tryEmit on a MutableStateFlow never suspends, each new id becomes the current value.
        contextIdToken = contextId.register { contextIdStateFlow.tryEmit(DeviceContext(it)) }
    }

    override fun onConnected(device: Device) {
        // Devices are matched by serial number rather than by reference, so a different Device
        // instance for the same hardware still updates this state.
        if (mcDevice.serialNumber() == device.serialNumber()) {
            connectionStateStateFlow.tryEmit(DeviceConnectionState.CONNECTED)
        }
    }

    override fun onDisconnected(device: Device) {
        if (mcDevice.serialNumber() == device.serialNumber()) {
            connectionStateStateFlow.tryEmit(DeviceConnectionState.DISCONNECTED)
        }
    }
}
