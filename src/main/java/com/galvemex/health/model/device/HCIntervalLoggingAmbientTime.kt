package com.galvemex.health.model.device

/**
 * Time of an interval spent in each acoustic environment, and the input level; seqNumber defaults
 * to -1.
 */
data class HCIntervalLoggingAmbientTime(
    val speechInQuiet: Int,
    val quiet: Int,
    val speechInNoise: Int,
    val noise: Int,
    val reverberantSpeech: Int,
    val inCar: Int,
    val music: Int,
    val inputLevel: Int,
    val seqNumber: Int = -1,
)
