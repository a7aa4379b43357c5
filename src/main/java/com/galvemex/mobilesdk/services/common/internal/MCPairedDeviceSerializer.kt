/*
 * Turns core devices into opaque strings for storage, and turns those strings back into paired
 * devices bound to the given logger and handler.
 */
package com.galvemex.mobilesdk.services.common.internal

import android.os.Handler
import com.galvemex.mobilecore.DeviceSerializer
import com.galvemex.mobilecore.Device as MobileCoreDevice
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.PairedDevice

/** Stores a paired device as the core's serialized handle and turns the handle back into it. */
internal class MCPairedDeviceSerializer(
    private val deviceSerializer: DeviceSerializer,
    private val logger: Logger,
    private val handler: Handler
) {
    /**
     * The string's format belongs to the core serializer; the SDK only stores it and hands it
     * back.
     */
    fun serialize(device: MobileCoreDevice): String = deviceSerializer.serialize(device)

    /** Null when the core no longer knows the device (for example its pairing was lost). */
    fun deserialize(serializedDevice: String): PairedDevice? {
        val mcDevice = deviceSerializer.deserialize(serializedDevice)
        if (mcDevice == null) logger.warning(getTAG(), "Stored device is no longer known to MobileCore.")
        // Every call builds a new PairedDevice around the core device.
        return mcDevice?.let { PairedDevice(it, logger, handler) }
    }
}
