package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.controller.StructureType
import com.galvemex.communicationtypes.controller.internal.Enum8
import com.galvemex.communicationtypes.controller.internal.StreamSerializableStream
import com.galvemex.communicationtypes.controller.internal.UInt24
import com.galvemex.communicationtypes.controller.internal.UInt32
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class FallDetectionInfo(
    val bootCycleId: Long,
    val timeSinceBoot: Int,
    val eventType: FallDetectionEvent
) : StructureType {

    @Transient
    private val _bootCycleId = UInt32(data = bootCycleId)

    @Transient
    private val _timeSinceBoot = UInt24(data = timeSinceBoot)

    @Transient
    private val _eventType = Enum8(data = eventType.value)

    /**
     * Writes 4 + 3 + 1 bytes, giving SERIALIZED_BYTE_COUNT of 8.
     */
    override fun serialize(byteOrder: ByteOrder): Array<Byte> {
        val byteStream = StreamSerializableStream(byteOrder = byteOrder)
        // Field order must match deserializeFrom, which reads the same three fields in this order.
        byteStream.serialize(serializable = _bootCycleId)
        byteStream.serialize(serializable = _timeSinceBoot)
        byteStream.serialize(serializable = _eventType)
        return byteStream.bytes
    }

    companion object {
        /**
         * The total byte count for a FallDetectionInfo once serialized.
         */
        const val SERIALIZED_BYTE_COUNT = 8

        /**
         * Deserialize an instance of this type from the given byte array.
         * @param byteOrder The byte order used to deserialize values, default is little endian
         */
        fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): FallDetectionInfo {
            // Reads from the start of bytes, so the record must begin at the first byte.
            val byteStream = StreamSerializableStream(bytes = bytes, byteOrder = byteOrder)
            val bootCycleId = UInt32.deserializeFrom(byteStream = byteStream).get()
            val timeSinceBoot = UInt24.deserializeFrom(byteStream = byteStream).get()
            // The raw enum byte is mapped back through FallDetectionEvent.createFromValue.
            val eventType = FallDetectionEvent.createFromValue(value = Enum8.deserializeFrom(byteStream = byteStream).get())
            return FallDetectionInfo(bootCycleId = bootCycleId, timeSinceBoot = timeSinceBoot, eventType = eventType)
        }

        /**
         * Deserialize an array of values using the given byte array.
         * @param bytes A byte array
         * @param count The number of entries to deserialize
         * @param byteOrder The byte order used to deserialize values, default is little endian
         * @returns An array of values of size count
         */
        fun deserializeArrayFrom(bytes: Array<Byte>, count: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Array<FallDetectionInfo> {
            val result = mutableListOf<FallDetectionInfo>()
            val byteStream = StreamSerializableStream(bytes = bytes, byteOrder = byteOrder)
            (0 until count).forEach { _ ->
                result.add(deserializeFrom(bytes = byteStream.getBytes(count = FallDetectionInfo.SERIALIZED_BYTE_COUNT), byteOrder = byteOrder))
            }
            // Entries come back in the same order they appear in the byte array.
            return result.toTypedArray()
        }
    }
}
