package com.galvemex.health.model.device

import com.galvemex.communicationtypes.generated.ChargingState

/**
 * A charging period of a boot cycle: start time since boot and duration in seconds, and the state
 * it ended in; seqNumber defaults to -1.
 */
data class HCChargingPeriod(
    val bootCycleId: Long,
    val startTime: Int,
    val duration: Int,
    val state: ChargingState,
    val seqNumber: Int = -1,
)
