package com.galvemex.health.model.device

/**
 * Distance run in an interval; seqNumber defaults to -1.
 */
data class HCIntervalLoggingRunningDistance(
    val runningDistance: Int,
    val seqNumber: Int = -1,
)
