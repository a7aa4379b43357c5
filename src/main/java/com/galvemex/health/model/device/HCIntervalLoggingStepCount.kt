package com.galvemex.health.model.device

/**
 * Steps of an interval at low, medium and high activity; seqNumber defaults to -1.
 */
data class HCIntervalLoggingStepCount(
    val lowActivity: Int,
    val mediumActivity: Int,
    val highActivity: Int,
    val seqNumber: Int = -1,
)
