package com.galvemex.health.model.device

/**
 * Distance walked in an interval; seqNumber defaults to -1.
 */
data class HCIntervalLoggingWalkingDistance(
    val walkingDistance: Int,
    val seqNumber: Int = -1,
)
