/*
 * Models the objects exchanged with the device. Each carries an id and serializes as its content
 * alone, either a single payload or a run of table elements, so the id is never part of the bytes.
 */
package com.galvemex.communicationtypes.deviceobject

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.controller.ByteSerializable
import com.galvemex.communicationtypes.generated.DeviceObjectId

/** An object of the device's object access model, tagged with its id. */
interface DeviceObject : ByteSerializable {
    val id: DeviceObjectId
}

/** A device object holding one payload; it serializes as that payload. */
interface SingularDeviceObject : DeviceObject {
    val content: ByteSerializable
    override fun serialize(byteOrder: ByteOrder): Array<Byte> = content.serialize(byteOrder)
}

/** A device object holding a run of table elements; it serializes as the elements one after another. */
interface ArrayDeviceObject : DeviceObject {
    val content: Array<out ByteSerializable>
    /**
     * No count or separator is written, so a reader needs both the element count and the element
     * size.
     */
    override fun serialize(byteOrder: ByteOrder): Array<Byte> =
        content.flatMap { it.serialize(byteOrder).asList() }.toTypedArray()
}

/** The elements of an array object to read: [count] elements from [startIndex]. */
data class ElementSelector(val startIndex: Int, val count: Int)
