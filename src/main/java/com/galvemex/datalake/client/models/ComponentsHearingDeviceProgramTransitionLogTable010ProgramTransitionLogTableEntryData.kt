/*
 * Models one program transition log entry for kotlinx.serialization, mapping PascalCase wire keys
 * onto camelCase properties. Trigger and Context are closed enums, so their codes are checked
 * while decoding, whereas programType and bsocLevel pass through as unchecked Ints.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of the six keys is missing.
 */
@Serializable
data class ComponentsHearingDeviceProgramTransitionLogTable010ProgramTransitionLogTableEntryData(
    @SerialName("BootCycleId")
    val bootCycleId: Long,
    @SerialName("TimeSinceBoot")
    val timeSinceBoot: Long,
    @SerialName("Trigger")
    val trigger: Trigger,
    @SerialName("ProgramType")
    val programType: Int,
    @SerialName("Context")
    val context: Context,
    @SerialName("BsocLevel")
    val bsocLevel: Int,
) {
    /**
     * Each constant is serialized as the decimal string in its SerialName, so _4 is written as
     * "4"; a code outside 0 to 11 fails decoding. The value field repeats the code for Kotlin
     * callers and plays no part in serialization.
     */
    @Serializable
    enum class Context(val value: Int) {
        @SerialName("0")
        _0(0),
        @SerialName("1")
        _1(1),
        @SerialName("2")
        _2(2),
        @SerialName("3")
        _3(3),
        @SerialName("4")
        _4(4),
        @SerialName("5")
        _5(5),
        @SerialName("6")
        _6(6),
        @SerialName("7")
        _7(7),
        @SerialName("8")
        _8(8),
        @SerialName("9")
        _9(9),
        @SerialName("10")
        _10(10),
        @SerialName("11")
        _11(11)
    }
    /**
     * Uses the same string-code scheme as Context, accepting codes 0 through 21.
     */
    @Serializable
    enum class Trigger(val value: Int) {
        @SerialName("0")
        _0(0),
        @SerialName("1")
        _1(1),
        @SerialName("2")
        _2(2),
        @SerialName("3")
        _3(3),
        @SerialName("4")
        _4(4),
        @SerialName("5")
        _5(5),
        @SerialName("6")
        _6(6),
        @SerialName("7")
        _7(7),
        @SerialName("8")
        _8(8),
        @SerialName("9")
        _9(9),
        @SerialName("10")
        _10(10),
        @SerialName("11")
        _11(11),
        @SerialName("12")
        _12(12),
        @SerialName("13")
        _13(13),
        @SerialName("14")
        _14(14),
        @SerialName("15")
        _15(15),
        @SerialName("16")
        _16(16),
        @SerialName("17")
        _17(17),
        @SerialName("18")
        _18(18),
        @SerialName("19")
        _19(19),
        @SerialName("20")
        _20(20),
        @SerialName("21")
        _21(21)
    }
}
