/*
 * Wraps a device and passes every member to it unchanged except read. For an array read of several
 * elements, read asks for each element on its own and rebuilds one object from the joined bytes.
 */
package com.galvemex.nativemonitoring.services.analytics.internal.workaround

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.deviceobject.ElementSelector
import com.galvemex.communicationtypes.generated.deserialize
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.ObjectAccessPriority
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest

/**
 * Reads the selected elements of an array object one element per request and joins them, so a
 * device never gets a read of several elements. Equal to any wrapper of the same device.
 */
internal class ElementSelectorWorkaroundDeviceWrapper(private val device: MonitoringDevice) : MonitoringDevice by device {
    override suspend fun read(samReadRequest: SamReadRequest, objectAccessPriority: ObjectAccessPriority): Result<DeviceObject> {
        val selector = samReadRequest.elementSelector
        // A missing selector, or a count of one or less, needs no splitting and goes straight to
        // the device.
        if (selector == null || selector.count <= 1) return device.read(samReadRequest, objectAccessPriority)
        return runCatching {
            // Indices run from startIndex for count elements; for example, start 2 and count 3
            // read 2, 3 and 4. The first failing element read throws, and runCatching turns the
            // whole read into a failure.
            val bytes = (selector.startIndex until selector.startIndex + selector.count).flatMap { index ->
                device.read(samReadRequest.copy(elementSelector = ElementSelector(index, 1)), objectAccessPriority).getOrThrow().serialize().asList()
            }
            // The joined bytes are deserialized with the caller's selector, not the single-element
            // ones.
            samReadRequest.deviceObjectId.deserialize<DeviceObject>(bytes.toTypedArray(), selector)
        }
    }

    /**
     * Never equal to the bare device, since other must itself be a wrapper; hashCode uses the
     * wrapped device's hash, so equal wrappers hash alike.
     */
    override fun equals(other: Any?) = other is ElementSelectorWorkaroundDeviceWrapper && other.device == device

    override fun hashCode() = device.hashCode()
}
