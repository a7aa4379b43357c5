/*
 * Device-side update states, each paired with an integer code; from maps a code back to its state,
 * and only UNDEFINED and COMPLETE count as completed.
 */
package com.galvemex.firmwareupdate.model

enum class DeviceUpdateState(val value: Int) {
    UNDEFINED( 0),
    COMPLETE(1),
    INITIALIZE(2),
    WRITE_CONNECTIVITY_APP(3),
    /**
     * Codes do not follow declaration order: 10 and 11 sit between 3 and 5, and 4, 7 and 9 have no
     * entry.
     */
    SET_BOOT_SELECTION_TO_CONNECTIVITY_APP(10),
    WRITE_MAIN_APP(5),
    SET_BOOT_SELECTION_TO_MAIN_APP(11),
    WRITE_HIGH_LEVEL_FILES(6),
    CLEANUP(8);


    internal val isCompletedState: Boolean
        get() = COMPLETED_STATES.contains(this)

    companion object {
        private val COMPLETED_STATES = listOf(UNDEFINED, COMPLETE)

        // first throws NoSuchElementException for an unmatched code such as 4.
        fun from(findValue: Int): DeviceUpdateState = entries.first { it.value == findValue }
    }
}
