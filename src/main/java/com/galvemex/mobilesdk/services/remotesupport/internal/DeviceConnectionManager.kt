/*
 * Bridges the remote support managers to core-SDK Device objects. connect finds a stored paired
 * device by its serialized handle, records it under the caller's integer handle and requests a
 * connection with this object as observer. The core callbacks map the device's serial number back
 * to that integer handle and pass ConnectionStatus updates and received packets to every
 * registered ConnectionManagerListener. Three maps, shared by all methods, link integer handle,
 * serial number and client handle, and every operation runs inside syncCond or asyncCond on the
 * one handler. The pairing, scanning and monitoring entry points do nothing.
 */
package com.galvemex.mobilesdk.services.remotesupport.internal

import android.os.Handler

import com.galvemex.mobilecore.ConnectionFailureReason
import com.galvemex.mobilecore.ConnectionManager.ConnectionObserver
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.DisconnectReason
import com.galvemex.mobilecore.FittingChannel
import com.galvemex.mobilecore.OpenOptions
import com.galvemex.mobilesdk.common.Side
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.common.internal.toDevicePrivateLabel
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.syncCond
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.remotesupport.common.dto.ConnectionStatus
import com.galvemex.remotesupport.common.dto.DeviceFittingSide
import com.galvemex.remotesupport.manager.connection.ConnectionManagerListener
import com.galvemex.remotesupport.manager.monitoring.MonitoringListener
import com.galvemex.remotesupport.manager.pairing.PairingManager
import com.galvemex.remotesupport.manager.pairing.PairingManagerListener
import com.galvemex.remotesupport.manager.scan.ScanManager
import com.galvemex.remotesupport.manager.scan.ScanManagerListener
import com.galvemex.remotesupport.model.factory.Factory

/**
 * Serves as pairing, connection, monitoring and scan manager, and as the observer of connection
 * state and incoming packets for the devices it connects.
 */
internal class DeviceConnectionManager(
    val logger: Logger,
    val handler: Handler,
    val pairedDeviceStorage: PairedDeviceStorage,
) :
    PairingManager,
    com.galvemex.remotesupport.manager.connection.ConnectionManager,
    ConnectionObserver,
    FittingChannel.PacketReceivedObserver,
    com.galvemex.remotesupport.manager.monitoring.MonitoringManager,
    ScanManager {

    /**
     * Maps a serial number to the integer handle given in connect. Every callback except
     * onPacketReceived uses !! on this lookup, so a callback for a serial never registered by
     * connect throws.
     */
    private val deviceHandleBySerialNumber = mutableMapOf<String, Int>()
    /**
     * Maps a serial number to the client handle returned by requestConnection. Each path that
     * releases a connection removes the entry, so a later release path finds nothing and skips its
     * own release.
     */
    private val deviceClientHandle = mutableMapOf<String, Int>()
    /**
     * Filled by connect and cleared only in onConnectionFailed, so entries outlive a normal
     * disconnect.
     */
    private val devicesByHandle = mutableMapOf<Int, PairedDevice>()

    // Connection Manager
    private var connectionManagerListeners = mutableListOf<ConnectionManagerListener>()

    /**
     * Provides a list of already paired devices
     */
    override fun getPairedDevices(): MutableList<com.galvemex.remotesupport.common.dto.PairedDevice> {
        // syncCond hands the block's result back to the caller, giving one DTO per stored paired
        // device.
        return syncCond(handler) {
            // A null binauralGroupId becomes 0L, and the productId is passed as a string.
            pairedDeviceStorage.pairedDevices.value.map { device ->
                com.galvemex.remotesupport.common.dto.PairedDevice(
                    device.serialNumber,
                    device.binauralGroupId?.toLong() ?: 0L,
                    device.bluetoothName,
                    device.productId.toString(),
                    device.mcDevice?.pairedDeviceHandle ?: "",
                    if (device.side == Side.LEFT) {
                        DeviceFittingSide.LEFT
                    } else {
                        // Any side other than LEFT is reported as RIGHT.
                        DeviceFittingSide.RIGHT
                    },
                    device.privateLabel.toDevicePrivateLabel().value
                )
            }.toMutableList()
        }
    }

    /**
     * Re-boots a device.
     */
    override fun rebootHd(deviceHandle: Int) {
        // Reboots first and then releases the client handle with 2_000L, where disconnect passes
        // 0L. An unknown handle, or a device with no client handle left, only gets the reboot or
        // nothing.
        asyncCond(handler) {
            logger.debug(TAG, "Reboot HI with deviceHandle: $deviceHandle")
            devicesByHandle[deviceHandle]?.let { device ->
                device.mcDevice?.reboot()
                deviceClientHandle[device.serialNumber]?.let { clientHandle ->
                    device.mcDevice?.releaseConnection(
                        clientHandle,
                        2_000L
                    )
                    deviceClientHandle.remove(device.serialNumber)
                }
            }
        }
    }

    override fun addListener(listener: ConnectionManagerListener) {
        asyncCond(handler) {
            logger.debug(TAG, "Add connection manager listener. $listener")
            // Duplicates are ignored, so each listener receives every status once.
            if (!connectionManagerListeners.contains(listener)) {
                connectionManagerListeners.add(listener)
            }
        }
    }

    override fun disconnect(deviceHandle: Int) {
        asyncCond(handler) {
            logger.debug(TAG, "Disconnect device with deviceHandle: $deviceHandle")
            // Only releases the connection and drops the client handle. Both handle maps keep the
            // device, and status changes arrive through onDisconnecting and onDisconnected.
            devicesByHandle[deviceHandle]?.let { device ->
                deviceClientHandle[device.serialNumber]?.let { clientHandle ->
                    device.mcDevice?.releaseConnection(clientHandle, 0L)
                    deviceClientHandle.remove(device.serialNumber)
                }
            }
        }
    }

    fun disconnectAllDevices() {
        asyncCond(handler) {
            logger.debug(TAG, "Disconnect all devices.")
            // For each tracked handle, asks Factory.connection to reboot it and tells
            // Factory.session about the reboot by serial number. Either call is skipped while that
            // Factory member is null.
            devicesByHandle.forEach { (handle, device) ->
                Factory.connection?.rebootHd(handle)
                Factory.session?.didReboot(device.serialNumber)
            }
        }
    }

    override fun connect(deviceHandle: Int, serializedPairedDeviceHandle: String?) {
        asyncCond(handler) {
            logger.debug(TAG, "Connect device with deviceHandle: $deviceHandle")
            // The match is on the serialized paired-device handle string. With no match nothing is
            // recorded and no connection is requested.
            val device =
                pairedDeviceStorage.pairedDevices.value.firstOrNull { foundDevice ->
                    foundDevice.mcDevice?.pairedDeviceHandle ?: "" ==
                        serializedPairedDeviceHandle
                }
            if (device != null) {
                // Both maps are written before requestConnection so that the callbacks it triggers
                // can resolve the serial number. Reusing a handle overwrites the earlier entries.
                devicesByHandle[deviceHandle] = device
                deviceHandleBySerialNumber[device.serialNumber] = deviceHandle
                // These values are passed positionally, exactly as given.
                val connectionObjectTracker = OpenOptions.ConnectionObject(
                    0,
                    10,
                    10,
                    OpenOptions.ConfidentialityLevel.HealthData,
                    OpenOptions.IntegrityLevel.PersistentDenialOfService
                )
                val options = OpenOptions(
                    OpenOptions.ConnectionMode.HighThroughput,
                    20,
                    11,
                    false,
                    connectionObjectTracker,
                    true,
                    true,
                    false
                )
                // Passing this makes it the ConnectionObserver for the request. The !! requires
                // the matched device to have an mcDevice.
                val clientHandle =
                    device.mcDevice?.requestConnection(options, this@DeviceConnectionManager)
                deviceClientHandle[device.serialNumber] = clientHandle!!
            }
        }
    }

    override fun send(deviceHandle: Int, data: ByteArray?) {
        asyncCond(handler) {
            logger.debug(TAG, "Send data to device with deviceHandle: $deviceHandle")
            // An unknown handle drops the data silently. A known handle requires data to be
            // non-null because of the !!.
            devicesByHandle[deviceHandle]?.let { device ->
                device.mcDevice?.sendPacket(data!!)
            }
        }
    }

    /**
     * Every status goes to each registered listener in the order they were added.
     */
    private fun notifyListeners(status: ConnectionStatus) {
        asyncCond(handler) {
            for (l in connectionManagerListeners) {
                l.didChangeConnectionStatus(status)
            }
        }
    }

    override fun onConnected(device: Device, clientHandle: Int) {
        asyncCond(handler) {
            logger.debug(TAG, "Device connected: $device")
            val serialNumber = device.descriptor.serialNumber
            val deviceHandle = deviceHandleBySerialNumber[serialNumber]!!
            // Registering as packet observer here is what lets onPacketReceived run for this
            // device; onDisconnected undoes it.
            device.registerObserver(this@DeviceConnectionManager)
            notifyListeners(
                ConnectionStatus(
                    deviceHandle,
                    ConnectionStatus.State.CONNECTED,
                    null
                )
            )
        }
    }

    override fun onConnecting(device: Device, clientHandle: Int) {
        asyncCond(handler) {
            logger.debug(TAG, "Connecting device: $device")
            val serialNumber = device.descriptor.serialNumber
            val deviceHandle = deviceHandleBySerialNumber[serialNumber]!!
            notifyListeners(
                ConnectionStatus(
                    deviceHandle,
                    ConnectionStatus.State.CONNECTING,
                    null
                )
            )
        }
    }

    override fun onConnectionFailed(
        device: Device,
        clientHandle: Int,
        reason: ConnectionFailureReason
    ) {
        asyncCond(handler) {
            logger.debug(TAG, "Connection failed: $device")
            val serialNumber = device.descriptor.serialNumber
            val deviceHandle = deviceHandleBySerialNumber[serialNumber]!!
            // Releases any client handle still held, then reports DISCONNECTED, then forgets both
            // handle mappings, so this device handle must pass through connect again before
            // further use.
            deviceClientHandle[serialNumber]?.let {
                device.releaseConnection(it, 0L)
                deviceClientHandle.remove(serialNumber)
            }
            notifyListeners(
                ConnectionStatus(
                    deviceHandle,
                    ConnectionStatus.State.DISCONNECTED,
                    null
                )
            )
            devicesByHandle.remove(deviceHandle)
            deviceHandleBySerialNumber.remove(serialNumber)
        }
    }

    override fun onDisconnected(device: Device, clientHandle: Int, reason: DisconnectReason) {
        asyncCond(handler) {
            logger.debug(TAG, "Device disconnected: $device")
            val serialNumber = device.descriptor.serialNumber
            val deviceHandle = deviceHandleBySerialNumber[serialNumber]!!
            // Releases the client handle only if disconnect or rebootHd has not already done so.
            // The handle mappings stay, unlike in onConnectionFailed.
            deviceClientHandle[serialNumber]?.let {
                device.releaseConnection(it, 0L)
                deviceClientHandle.remove(serialNumber)
            }
            notifyListeners(
                ConnectionStatus(
                    deviceHandle,
                    ConnectionStatus.State.DISCONNECTED,
                    null
                )
            )
            // Stops the packet delivery that onConnected registered.
            device.unregisterObserver(this@DeviceConnectionManager)
        }
    }

    override fun onDisconnecting(device: Device, clientHandle: Int) {
        asyncCond(handler) {
            logger.debug(TAG, "Disconnecting device: $device")
            val serialNumber = device.descriptor.serialNumber
            val deviceHandle = deviceHandleBySerialNumber[serialNumber]!!
            notifyListeners(
                ConnectionStatus(
                    deviceHandle,
                    ConnectionStatus.State.DISCONNECTING,
                    null
                )
            )
        }
    }

    override fun onOpenOptionsChanged(device: Device, clientHandle: Int, openOptions: OpenOptions) {
        // not used
    }

    override fun onPacketReceived(device: Device, data: ByteArray) {
        asyncCond(handler) {
            logger.debug(TAG, "Packet received: $device")
            val serialNumber = device.descriptor.serialNumber
            // Unlike the state callbacks, an unknown serial number is tolerated here and the
            // packet is dropped.
            val deviceHandle = deviceHandleBySerialNumber[serialNumber]
            if (deviceHandle != null) {
                connectionManagerListeners.forEach { listener ->
                    listener.didReceiveConnectionData(deviceHandle, data)
                }
            }
        }
    }

    /**
     * This and the remaining monitoring, pairing and scan methods do nothing, and any listener
     * passed in is not kept.
     */
    override fun addListener(p0: MonitoringListener?) {
    }

    override fun pair(serialNumber: String?) {
    }

    override fun stopPair() {
    }

    override fun readRendezvousId() {
    }

    override fun remove(serialNumber: String?) {
    }

    override fun removeAllPairedDevices() {
    }

    override fun setPairingListener(listener: PairingManagerListener?) {
    }

    override fun setScanListener(p0: ScanManagerListener?) {
    }

    override fun startScan(p0: MutableMap<String, Any>?) {
    }

    override fun stopScan() {
    }
}
