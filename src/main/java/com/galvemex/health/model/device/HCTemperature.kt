package com.galvemex.health.model.device

/**
 * Temperatures measured behind the ear (BTE) and in the ear (ITE) with a heart-rate measurement;
 * seqNumber defaults to -1.
 */
data class HCTemperature(
    val temperatureBte: Int,
    val temperatureIte: Int,
    val seqNumber: Int = -1,
)
