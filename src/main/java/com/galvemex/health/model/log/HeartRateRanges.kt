/*
 * Maps measurement modes to heart-rate ranges as a HealthValue; the arithmetic and
 * scalar-conversion calls all throw UnsupportedOperationException.
 */
package com.galvemex.health.model.log

data class HeartRateRanges(val ranges: Map<HeartRate.MeasurementMode, HeartRateRange>) : HealthValue<HeartRateRanges> {
    override fun plus(other: HeartRateRanges): HeartRateRanges {
        throw UnsupportedOperationException()
    }

    override fun minus(other: HeartRateRanges): HeartRateRanges {
        throw UnsupportedOperationException()
    }

    override fun multiply(multiplyValue: Double): HeartRateRanges {
        throw UnsupportedOperationException()
    }

    override fun getIntValue(): Int {
        throw UnsupportedOperationException()
    }

    override fun getDoubleValue(): Double {
        throw UnsupportedOperationException()
    }

    override fun isZeroValue(): Boolean {
        // Zero only if every range has min and max of 0; an empty map also counts as zero.
        return ranges.values.all { range ->
            range.min == 0 && range.max == 0
        }
    }
}
