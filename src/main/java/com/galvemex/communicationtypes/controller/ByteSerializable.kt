/*
 * Declares the contract every wire value follows: serialize turns it into the bytes sent to the
 * device, little-endian unless big-endian is asked for.
 */
package com.galvemex.communicationtypes.controller

/** Byte order of multi-byte values on the wire. */
enum class ByteOrder { LITTLE_ENDIAN, BIG_ENDIAN }

/** A value that writes itself as the bytes the device exchanges. */
interface ByteSerializable {
    fun serialize(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Array<Byte>
}

/** A payload made of fields, written one after another. */
interface StructureType : ByteSerializable
