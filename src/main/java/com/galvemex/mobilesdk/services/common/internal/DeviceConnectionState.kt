package com.galvemex.mobilesdk.services.common.internal

/** The connection state of one device. */
sealed class DeviceConnectionState {
    class Disconnected(val reason: DisconnectReason? = null) : DeviceConnectionState() {
        override fun equals(other: Any?) = other is Disconnected && other.reason == reason
        override fun hashCode() = reason.hashCode()
    }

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
