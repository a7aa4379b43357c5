/*
 * Four connection states; only Disconnected carries data, an optional reason.
 */
package com.galvemex.mobilesdk.services.common.internal

/** The connection state of one device. */
sealed class DeviceConnectionState {
    /**
     * The reason defaults to null, so Disconnected() states no cause.
     */
    data class Disconnected(val reason: DisconnectReason? = null) : DeviceConnectionState()

    object Connecting : DeviceConnectionState()
    object Connected : DeviceConnectionState()
    object Disconnecting : DeviceConnectionState()

    enum class DisconnectReason {
        FAILURE,
        REMOTE_TERMINATED,
        LOCAL_TERMINATED,
        OVERRULED
    }
}
