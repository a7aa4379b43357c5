/*
 * Gives every ConnectionManager.ConnectionObserver callback an empty body, so a subclass overrides
 * only the events it follows. Each one returns Unit and ignores the device, the client handle and
 * any reason or options it receives.
 */
package com.galvemex.mobilesdk.services.firmwareupdate

import com.galvemex.mobilecore.ConnectionFailureReason
import com.galvemex.mobilecore.ConnectionManager
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.DisconnectReason
import com.galvemex.mobilecore.OpenOptions

/**
 * A connection observer that ignores every event; a subclass overrides the ones it follows.
 */
open class MobileCoreConnectionCallbackAdapter : ConnectionManager.ConnectionObserver {
    override fun onConnecting(device: Device, clientHandle: Int) = Unit

    override fun onConnected(device: Device, clientHandle: Int) = Unit

    override fun onConnectionFailed(device: Device, clientHandle: Int, reason: ConnectionFailureReason) = Unit

    override fun onDisconnecting(device: Device, clientHandle: Int) = Unit

    /**
     * Disconnects are ignored as well, so a subclass that must react to a lost link has to
     * override this.
     */
    override fun onDisconnected(device: Device, clientHandle: Int, reason: DisconnectReason) = Unit

    override fun onOpenOptionsChanged(device: Device, clientHandle: Int, openOptions: OpenOptions) = Unit
}
