/*
 * Receives the device core's connection callbacks for monitoring connections and forwards the
 * events that matter to the handler. Connecting, disconnecting and changes of open options are
 * only logged. Connected, failed and disconnected events post the serial number to the engine's
 * callbacks. clientHandles, keyed by serial number, is shared with the caller, and this class
 * changes it only inside posted work.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import android.os.Handler
import com.galvemex.mobilecore.ConnectionFailureReason
import com.galvemex.mobilecore.ConnectionManager
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.DisconnectReason
import com.galvemex.mobilecore.OpenOptions
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.requiredinterface.Logger

/**
 * Tells the monitoring engine of one connection of the monitoring device: connected, or failed or
 * ended with its reason. A connection that ended drops its handle from clientHandles.
 */
internal class ConnectionObserverImpl(
    private val handler: Handler,
    private val logger: Logger,
    private val clientHandles: MutableMap<String, Int>,
    private val onDeviceConnected: (String) -> Unit,
    private val onDeviceDisconnected: (String, String) -> Unit,
) : ConnectionManager.ConnectionObserver {
    override fun onConnecting(device: Device, clientHandle: Int) {
        logger.debug(TAG, "onConnecting ${device.serialNumber()}")
    }

    override fun onConnected(device: Device, clientHandle: Int) {
        // Posting moves the engine callback onto the handler's thread.
        handler.post { onDeviceConnected(device.serialNumber()) }
    }

    override fun onConnectionFailed(device: Device, clientHandle: Int, reason: ConnectionFailureReason) {
        // A failed attempt is handled like a disconnect, with the reason prefixed by "Connection
        // failed: ".
        ended(device, clientHandle, "Connection failed: $reason")
    }

    override fun onDisconnecting(device: Device, clientHandle: Int) {
        logger.debug(TAG, "onDisconnecting ${device.serialNumber()}")
    }

    override fun onDisconnected(device: Device, clientHandle: Int, reason: DisconnectReason) {
        ended(device, clientHandle, "Disconnected: $reason")
    }

    override fun onOpenOptionsChanged(device: Device, clientHandle: Int, openOptions: OpenOptions) {
        logger.debug(TAG, "onOpenOptionsChanged ${device.serialNumber()}")
    }

    private fun ended(device: Device, clientHandle: Int, reason: String) {
        handler.post {
            val serialNumber = device.serialNumber()
            // The handle is removed only if it still matches the one that ended, so a newer handle
            // stored for the same serial number is kept. The disconnect callback runs either way.
            if (clientHandles[serialNumber] == clientHandle) clientHandles.remove(serialNumber)
            onDeviceDisconnected(serialNumber, reason)
        }
    }
}
