/*
 * Holds 20 doubles in Q8.3 fixed point, along with their packed form of two 12-bit values per
 * UInt24. The primary constructor checks the count and range, quantizes each value through the
 * converter and derives rawValue. The raw-array constructor unpacks into doubles and hands them to
 * the primary constructor, so both paths run the same checks.
 */
package com.galvemex.communicationtypes.semantictypes

import com.galvemex.communicationtypes.controller.internal.UInt24
import com.galvemex.communicationtypes.semantictypes.qformat.Q8_3FormatDescriptor
import com.galvemex.communicationtypes.semantictypes.qformat.QFormatConverter
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * This data type represents a fixed-length array of 20 values in Q8.3 format,
 * stored interleaved as two 12-bit values per 24-bit raw value.
 *
 * @property values A fixed-size array of 20 elements.
 */
@Serializable
data class InterleavedQ8_3Array20(
        var values: Array<Double>
) {
    /**
     * This is not serialized; init builds it from the quantized values.
     */
    @Transient internal var rawValue: Array<UInt24> = emptyArray()

    init {
        require(values.size == requiredValueCount) {
            "Invalid Values Size (${this.values.size}), reason: Value Sizes total not the same as $requiredValueCount count"
        }
        values.forEach { value ->
            require(!valueOutOfRange(value)) {
                "Failed to init the type with values (${this.values})," +
                        " reason: Some of the values overflew/underflew allowable limit of ($min, $max)"
            }
        }
        // Each double becomes its Q8.3 integer, and this one list feeds both the stored doubles
        // and the packing.
        val qValues = values.map { converter.doubleToQ(it) }
        // The input is replaced by its quantized doubles, so equals and hashCode compare the
        // values as they are packed.
        values = qValues.map { converter.qToDouble(it.toDouble()) }.toTypedArray()
        rawValue = pack(qValues)

    }

    /**
     * Ten UInt24 entries unpack to twenty shorts, which the primary constructor checks and packs
     * again.
     */
    constructor(rawValue: Array<UInt24>) : this(unpack(rawValue).map { converter.qToDouble(it) }.toTypedArray()) {
    }

    private fun valueOutOfRange(value: Double): Boolean = !(value in min..max)

    companion object {
        internal val converter = QFormatConverter(Q8_3FormatDescriptor())
        const val requiredValueCount = 20
        val max = converter.maxLimit
        val min = converter.minLimit
        val resolution = converter.resolution

        // Packs each pair of 12-bit Q values into one 24-bit raw value.
        internal fun pack(qValues: List<Number>): Array<UInt24> {
            val shortValues = qValues.map { it.toShort() }
            val tmp = mutableListOf<UInt24>()

            (0..(shortValues.size - 1) step 2).forEach { i ->
                val value = (qValues[i].toInt() shl 12).toLong() or (qValues[i + 1].toInt() and 0xFFF).toLong()
                // For q values 5 and 3, (5 shl 12) or 3 gives 20483 (0x005003), with the even
                // index in the high half; the mask keeps 24 bits.
                tmp.add(UInt24(value and 0xFFFFFF))
            }

            return tmp.toTypedArray()
        }

        // Splits each 24-bit raw value into its two 12-bit Q values.
        internal fun unpack(rawValue: Array<UInt24>): Array<Short> {
            val tmp = mutableListOf<List<Short>>()

            rawValue.forEach {
                val value = it.rawValue.toLong()
                // This reverses pack: 20483 shr 12 gives 5 and 20483 and 0xFFF gives 3, high half
                // first.
                tmp.add(listOf((value shr 12).toShort(), (value and 0xFFF).toShort()))
            }

            return tmp.toList().flatten().toTypedArray()
        }
    }

    /**
     * Arrays compare by identity by default, so values is compared by content; rawValue takes no
     * part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterleavedQ8_3Array20

        if (!values.contentEquals(other.values)) return false

        return true
    }

    override fun hashCode(): Int {
        return values.contentHashCode()
    }


}
