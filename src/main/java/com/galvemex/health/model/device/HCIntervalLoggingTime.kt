package com.galvemex.health.model.device

/**
 * A logging interval tied to a boot cycle: start time since boot and duration; seqNumber defaults
 * to -1.
 */
data class HCIntervalLoggingTime(
    val bootCycleId: Long,
    val startTime: Int,
    val duration: Int,
    val seqNumber: Int = -1,
)
