/*
 * Describes a device set's connection as one of five states. Each state carries the map from every
 * paired device to that device's own connection state, so the overall state and the per-device
 * details travel together.
 */
package com.galvemex.mobilesdk.services.common.internal

import com.galvemex.mobilesdk.services.common.PairedDevice

/** The connection state of a service's device set, with the state of each device. */
internal sealed class ServiceConnectionState(val connectionsStates: Map<PairedDevice, DeviceConnectionState>) {
    class Disconnected(connectionsStates: Map<PairedDevice, DeviceConnectionState>) : ServiceConnectionState(connectionsStates)
    class Connecting(connectionsStates: Map<PairedDevice, DeviceConnectionState>) : ServiceConnectionState(connectionsStates)
    class PartiallyConnected(connectionsStates: Map<PairedDevice, DeviceConnectionState>) : ServiceConnectionState(connectionsStates)
    class Connected(connectionsStates: Map<PairedDevice, DeviceConnectionState>) : ServiceConnectionState(connectionsStates)
    class Disconnecting(connectionsStates: Map<PairedDevice, DeviceConnectionState>) : ServiceConnectionState(connectionsStates)

    /**
     * Only the Disconnected subclass gives true; Disconnecting and the others give false.
     */
    fun isDisconnected() = this is Disconnected

    fun isDisconnecting() = this is Disconnecting
}
