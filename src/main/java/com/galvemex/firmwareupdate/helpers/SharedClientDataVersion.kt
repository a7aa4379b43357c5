package com.galvemex.firmwareupdate.helpers

/**
 * Versions of schema for the shared client data.
 * Order should always be from the oldest to the newest.
 */
@Suppress("EnumEntryName", "unused")
internal enum class SharedClientDataVersion(val value: Int) {
    /**
     * Values encode major times 100 plus minor, for example V1_8 is 108; comparisons use value,
     * not ordinal.
     */
    V1_0(100),
    V1_1(101),
    V1_2(102),
    V1_3(103),
    V1_4(104),
    V1_5(105),
    V1_6(106),
    V1_7(107),
    V1_8(108),
    V1_9(109),
    V1_10(110),

    V2_0(200),

    V15_15(1515);

    companion object {
        fun fromValue(value: Int): SharedClientDataVersion {
            // Throws NoSuchElementException for an unknown value.
            return values().first { it.value == value }
        }

        /**
         * The latest supported version.
         */
        val latest = V1_9
    }
}
