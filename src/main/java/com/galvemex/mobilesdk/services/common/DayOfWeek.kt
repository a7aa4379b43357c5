package com.galvemex.mobilesdk.services.common

/**
 * The days of the week.
 */
enum class DayOfWeek {
    /**
     * Ordinals run from Monday to Sunday; reordering changes any ordinal-based mapping.
     */
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
