/*
 * Holds a boot cycle id with an Int start time and duration; seqNumber defaults to -1.
 */
package com.galvemex.health.model.device

data class HCUsagePeriodsTime(
    val bootCycleId: Long,
    val startTime: Int,
    val duration: Int,
    val seqNumber: Int = -1,
)
