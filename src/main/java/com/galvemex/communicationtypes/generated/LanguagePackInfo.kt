/*
 * Models one language pack entry as a status plus an identification array and converts it to and
 * from bytes. Construction wraps both fields in transient wire types, which serialize writes in
 * order: status first, then identification. deserializeFrom reads them back in that same order,
 * and deserializeArrayFrom repeats it over consecutive fixed-size slices. equals and hashCode
 * compare the array by content.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.controller.StructureType
import com.galvemex.communicationtypes.controller.internal.Enum8
import com.galvemex.communicationtypes.controller.internal.StreamSerializableStream
import com.galvemex.communicationtypes.controller.internal.UInt8
import com.galvemex.communicationtypes.controller.internal.get
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Entry holds the status and identification of one installed language pack.
 */
@Serializable
data class LanguagePackInfo(
    /**
 * Status of the language pack.
 */
    public val status: LanguagePackStatus,
    /**
 * Identification of the language pack.
 */
    public val identification: Array<Short>
) : StructureType {
    /**
     * Transient keeps these wire-level copies out of kotlinx serialization, so only status and
     * identification are serialized there.
     */
    @Transient
    private val _status: Enum8 = Enum8(status.value)

    @Transient
    private val _identification: Array<UInt8> = identification.map { 
        UInt8(it)
    }.toTypedArray()

    override fun serialize(byteOrder: ByteOrder): Array<Byte> {
        val stream = StreamSerializableStream(byteOrder = byteOrder)
        stream.serialize(_status)
        stream.serializeArray(_identification, IDENTIFICATION_COUNT)

        return stream.bytes
    }

    /**
     * The data class default would compare the array by reference, so two entries with equal
     * contents would differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LanguagePackInfo

        if (status != other.status) return false
        if (!identification.contentEquals(other.identification)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // contentHashCode keeps hashing consistent with contentEquals in equals.
        result = 31 * result + identification.contentHashCode()
        return result
    }

    public companion object {
        public const val SERIALIZED_BYTE_COUNT: Int = 65

        public const val IDENTIFICATION_COUNT: Int = 64

        public fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): LanguagePackInfo {
            val stream = StreamSerializableStream(bytes = bytes, byteOrder = byteOrder)
            // Reading status before identification must mirror the order used in serialize.
            val status: LanguagePackStatus = LanguagePackStatus.createFromValue(
                Enum8.deserializeFrom(stream).get()
            )

            val identification: Array<Short> = UInt8.deserializeArrayFrom(stream, IDENTIFICATION_COUNT).get()

            return LanguagePackInfo(
                status = status,
                identification = identification
            )
        }

        public fun deserializeArrayFrom(
            bytes: Array<Byte>,
            count: Int,
            byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
        ): Array<LanguagePackInfo> {
            val entities = mutableListOf<LanguagePackInfo>()
            val stream = StreamSerializableStream(bytes = bytes, byteOrder = byteOrder)
            // Each pass takes the next SERIALIZED_BYTE_COUNT bytes from one shared stream, so
            // count 2 consumes 130 bytes in turn; count 0 returns an empty array.
            for (i in 0 until count) {
                entities += deserializeFrom(stream.getBytes(SERIALIZED_BYTE_COUNT), byteOrder)
            }

            return entities.toTypedArray()
        }
    }
}
