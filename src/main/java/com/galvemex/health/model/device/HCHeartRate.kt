package com.galvemex.health.model.device

import com.galvemex.health.model.log.HeartRate

/**
 * A heart-rate measurement of a boot cycle: start time since boot, rate in beats per minute, its
 * quality factor and measurement mode; seqNumber defaults to -1.
 */
data class HCHeartRate(
    val bootCycleId: Long,
    val startTime: Int,
    val heartRate: Int,
    val qualityFactor: Int,
    val measurementMode: HeartRate.MeasurementMode,
    val seqNumber: Int = -1,
)
