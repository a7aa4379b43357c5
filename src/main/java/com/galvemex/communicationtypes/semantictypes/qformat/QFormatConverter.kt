/*
 * Converts doubles to and from signed fixed-point integers: the descriptor fixes the bit width and
 * step size, and qToDouble sign-extends the low bits back.
 */
package com.galvemex.communicationtypes.semantictypes.qformat

import kotlin.math.pow
import kotlin.math.roundToInt

/** A signed Qm.n format: a sign bit, [integerBits] and [fractionalBits]. */
interface QFormatDescriptor {
    val integerBits: Int
    val fractionalBits: Int
}

class Q8_3FormatDescriptor : QFormatDescriptor {
    override val integerBits = 8
    override val fractionalBits = 3
}

/** Converts between doubles and the two's-complement integers of a Q format. */
class QFormatConverter(private val descriptor: QFormatDescriptor) {
    private val bitCount = 1 + descriptor.integerBits + descriptor.fractionalBits
    val resolution: Double = 2.0.pow(-descriptor.fractionalBits)
    /**
     * For Q8.3: bitCount 12, resolution 0.125, so maxLimit is 2047 × 0.125 = 255.875 and minLimit
     * is -2048 × 0.125 = -256.0.
     */
    val maxLimit: Double = ((1L shl (bitCount - 1)) - 1) * resolution
    val minLimit: Double = -(1L shl (bitCount - 1)) * resolution

    /**
     * Rounds to the nearest step without masking, e.g. -1.0 gives -8; qToDouble masks that back to
     * 4088, sign-extends it to -8 and returns -1.0.
     */
    fun doubleToQ(value: Double): Int = (value / resolution).roundToInt()

    /** Reads the low bits of [q] as a two's-complement value of the format, so 0xFFF of Q8.3 is -1 step. */
    fun qToDouble(q: Number): Double {
        val mask = (1L shl bitCount) - 1
        var raw = q.toLong() and mask
        if (raw >= (1L shl (bitCount - 1))) raw -= (1L shl bitCount)
        return raw * resolution
    }
}
