/*
 * Storage writes start, end and the accuracy name as text and parses them back into this type. A
 * null start stays null there.
 */
package com.galvemex.health.model.log

import java.time.Instant

/**
 * The wall-clock time of a log entry worked out from the device's boot-relative times: [start] is
 * null when only the end is known; [accuracy] tells whether the boot time was known or estimated.
 */
data class ReconstructedTime(val start: Instant?, val end: Instant, val accuracy: Accuracy) {
    enum class Accuracy { EXACT, ESTIMATED }
}
