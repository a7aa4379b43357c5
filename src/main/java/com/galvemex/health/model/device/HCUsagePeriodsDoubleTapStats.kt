/*
 * Pairs an accumulated Long latency with a count; seqNumber defaults to -1.
 */
package com.galvemex.health.model.device

data class HCUsagePeriodsDoubleTapStats(
    val accumulatedLatency: Long,
    val count: Int,
    val seqNumber: Int = -1,
)
