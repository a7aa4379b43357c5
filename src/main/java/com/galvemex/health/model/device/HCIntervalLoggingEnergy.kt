package com.galvemex.health.model.device

/**
 * Energy spent in an interval (normal and resting) and its automatic and manual exercise minutes;
 * seqNumber defaults to -1.
 */
data class HCIntervalLoggingEnergy(
    val normal: Int,
    val resting: Int,
    val exerciseMinutesAutomatic: Int,
    val exerciseMinutesManual: Int,
    val seqNumber: Int = -1,
)
