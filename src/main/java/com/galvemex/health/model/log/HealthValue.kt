/*
 * The self-type bound makes plus and minus take and return the implementing type, so values of
 * different metrics never mix.
 */
package com.galvemex.health.model.log

/** A value of a health log that can be summed, subtracted and scaled, and read as a number. */
interface HealthValue<T : HealthValue<T>> {
    fun plus(other: T): T
    fun minus(other: T): T
    fun multiply(multiplyValue: Double): T
    fun getIntValue(): Int
    fun getDoubleValue(): Double
    fun isZeroValue(): Boolean
}
