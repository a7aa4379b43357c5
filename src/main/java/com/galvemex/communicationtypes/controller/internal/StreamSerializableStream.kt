/*
 * Converts between unsigned numbers and bytes for the device protocol. A StreamSerializableStream
 * either collects the output of serialize calls into one growing buffer or, built over received
 * bytes, hands them out front to back through getBytes. The fixed-width UInt8, UInt24, UInt32 and
 * Enum8 types rebuild themselves from it through read. toBytes and fromBytes do the byte work:
 * least significant byte first, reversed for big-endian.
 */
package com.galvemex.communicationtypes.controller.internal

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.controller.ByteSerializable

/** Collects serialized values, or hands out the given bytes in order. */
class StreamSerializableStream(bytes: Array<Byte> = emptyArray(), val byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN) {
    /**
     * Appends and reads share this list, and reads always start at index 0 regardless of what was
     * appended.
     */
    private val buffer = bytes.toMutableList()
    private var position = 0

    val bytes: Array<Byte> get() = buffer.toTypedArray()

    fun serialize(serializable: ByteSerializable) {
        buffer.addAll(serializable.serialize(byteOrder))
    }

    /** Writes exactly [count] values: missing ones as zero bytes of an element's size, extra ones are left out. */
    fun serializeArray(serializables: Array<out ByteSerializable>, count: Int) {
        // The first element's size stands for every element; with an empty input array it is 0, so
        // padding writes nothing. Example: two UInt24 and count 4 give 6 value bytes plus 6 zero
        // bytes.
        val elementSize = serializables.firstOrNull()?.serialize(byteOrder)?.size ?: 0
        for (i in 0 until count) {
            if (i < serializables.size) serialize(serializables[i]) else repeat(elementSize) { buffer.add(0) }
        }
    }

    fun getBytes(count: Int): Array<Byte> {
        // Reading past the end throws before position moves, so a failed read leaves the stream
        // where it was.
        if (position + count > buffer.size) {
            throw Exception("Failed to get bytes, reason: $count requested, ${buffer.size - position} left")
        }
        return buffer.subList(position, position + count).toTypedArray().also { position += count }
    }

    internal fun read(width: Int): Long = fromBytes(getBytes(width), byteOrder)
}

internal fun toBytes(value: Long, width: Int, byteOrder: ByteOrder): Array<Byte> {
    // Takes the low width bytes, lowest first, and higher bits are dropped. Example: 0x123456 at
    // width 3 gives 0x56, 0x34, 0x12, reversed for big-endian.
    val bytes = Array(width) { i -> (value shr (8 * i)).toByte() }
    return if (byteOrder == ByteOrder.LITTLE_ENDIAN) bytes else bytes.reversedArray()
}

internal fun fromBytes(bytes: Array<Byte>, byteOrder: ByteOrder): Long {
    val ordered = if (byteOrder == ByteOrder.LITTLE_ENDIAN) bytes else bytes.reversedArray()
    // Masking with 0xFF stops sign extension, so byte -1 counts as 255 and a 1-byte read ranges
    // from 0 to 255.
    return ordered.foldIndexed(0L) { i, acc, b -> acc or ((b.toLong() and 0xFF) shl (8 * i)) }
}

class UInt8(val data: Short) : ByteSerializable {
    fun get(): Short = data
    override fun serialize(byteOrder: ByteOrder) = toBytes(data.toLong(), 1, byteOrder)

    companion object {
        fun deserializeFrom(byteStream: StreamSerializableStream) = UInt8(byteStream.read(1).toShort())
        fun deserializeArrayFrom(byteStream: StreamSerializableStream, count: Int) = Array(count) { deserializeFrom(byteStream) }
    }
}

fun Array<UInt8>.get(): Array<Short> = Array(size) { this[it].get() }

class UInt24(val data: Int) : ByteSerializable {
    constructor(data: Long) : this(data.toInt())

    val rawValue: Int get() = data
    fun get(): Int = data
    override fun serialize(byteOrder: ByteOrder) = toBytes(data.toLong(), 3, byteOrder)

    companion object {
        fun deserializeFrom(byteStream: StreamSerializableStream) = UInt24(byteStream.read(3).toInt())
    }
}

class UInt32(val data: Long) : ByteSerializable {
    fun get(): Long = data
    override fun serialize(byteOrder: ByteOrder) = toBytes(data, 4, byteOrder)

    companion object {
        fun deserializeFrom(byteStream: StreamSerializableStream) = UInt32(byteStream.read(4))
    }
}

class Enum8(val data: Short) : ByteSerializable {
    fun get(): Short = data
    override fun serialize(byteOrder: ByteOrder) = toBytes(data.toLong(), 1, byteOrder)

    companion object {
        fun deserializeFrom(byteStream: StreamSerializableStream) = Enum8(byteStream.read(1).toShort())
    }
}
