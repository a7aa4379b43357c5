/*
 * Keeps the set of paired devices in shared preferences as a string set of serialized core
 * devices, and mirrors that set in an observable. The observable is filled once at construction by
 * deserializing every stored string. Each add, update or remove then builds a new set, writes it
 * to the preferences and only afterwards publishes it.
 */
package com.galvemex.mobilesdk.services.common.internal

import android.content.SharedPreferences
import android.os.Handler
import com.galvemex.mobilecore.Device as MobileCoreDevice
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.internal.getLogString
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.PairedDevice

/**
 * The paired devices, kept in the preferences as the core's serialized handles and read back
 * when the storage is created.
 */
internal class PairedDeviceStorage(
    private val preferences: SharedPreferences,
    private val serializer: MCPairedDeviceSerializer,
    private val logger: Logger,
    private val handler: Handler
) {
    /**
     * Strings that deserialize to null are left out of the set, so the next save writes only the
     * readable ones.
     */
    val pairedDevices: Observable<Set<PairedDevice>> = Observable(
        preferences.getStringSet(PAIRED_DEVICES_KEY, emptySet())!!.mapNotNull { serializer.deserialize(it) }.toSet(),
        handler,
        logger
    )

    /** Adds the device, or updates the paired device with the same serial number. */
    fun addOrUpdatePairedDevice(mcDevice: MobileCoreDevice): PairedDevice {
        val existing = pairedDevices.value.firstOrNull { it.serialNumber == mcDevice.descriptor.serialNumber }
        // A device with a matching serial number is updated in place, so observers of that object
        // stay attached; a new PairedDevice is made only when no serial number matches.
        val device = existing?.apply { update(mcDevice) } ?: PairedDevice(mcDevice, logger, handler)
        logger.debug(getTAG(), "Store paired device ${getLogString(device)}.")
        // The device is taken out and then added back, so the set holds it once: two stored
        // devices and an update of one still save two.
        save(pairedDevices.value.filterNot { it == device }.toSet() + device)
        return device
    }

    fun removePairedDevice(device: PairedDevice) {
        logger.debug(getTAG(), "Remove paired device ${getLogString(device)}.")
        save(pairedDevices.value.filterNot { it == device }.toSet())
    }

    private fun save(devices: Set<PairedDevice>) {
        // Devices without a core device cannot be serialized and are not written, yet they stay in
        // the published set.
        preferences.edit()
            .putStringSet(PAIRED_DEVICES_KEY, devices.mapNotNull { it.mcDevice?.let(serializer::serialize) }.toSet())
            .apply()
        // SharedPreferences.apply() writes to disk asynchronously, so the observable changes as
        // soon as the edit is queued.
        pairedDevices.value = devices
    }

    private companion object {
        const val PAIRED_DEVICES_KEY = "pairedDevices"
    }
}
