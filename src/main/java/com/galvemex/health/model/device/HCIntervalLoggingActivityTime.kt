package com.galvemex.health.model.device

/**
 * Time of an interval spent at each activity level and body position; seqNumber defaults to -1.
 */
data class HCIntervalLoggingActivityTime(
    val noActivity: Int,
    val lowActivity: Int,
    val mediumActivity: Int,
    val highActivity: Int,
    val offBodyDetection: Int,
    val recumbentPosition: Int,
    val uprightPosition: Int,
    val seqNumber: Int = -1,
)
