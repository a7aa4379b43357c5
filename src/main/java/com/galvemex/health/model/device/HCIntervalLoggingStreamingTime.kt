package com.galvemex.health.model.device

/**
 * Time of an interval spent streaming from each source; seqNumber defaults to -1.
 */
data class HCIntervalLoggingStreamingTime(
    val mediaStreamer: Int,
    val btA2dp: Int,
    val btHfpPhone: Int,
    val btHfpVoiceAssistance: Int,
    val rogerSchool: Int,
    val rogerAdult: Int,
    val airstreamMic: Int,
    val seqNumber: Int = -1,
)
