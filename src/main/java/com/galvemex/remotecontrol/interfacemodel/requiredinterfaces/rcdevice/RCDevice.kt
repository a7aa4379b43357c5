package com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.rcdevice

import com.galvemex.remotecontrol.DeviceDescriptor

/**
 * Representation of a remote hardware implementing the [SamAccess] and [FileAccess] contracts.
 */
interface RCDevice : SamAccess, FileAccess {

    /**
     * Information about the Remote Control, such as the serial number, hardware and
     * software revisions, or the SAM version.
     */
    val deviceDescriptor: DeviceDescriptor

    /**
     * Method to check if a device is connected.
     */
    fun isConnected(clientHandle: Int): Boolean
}
