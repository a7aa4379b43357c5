/*
 * Holds one streaming-time entry as a JSON record, with one Int per streaming source named by the
 * fields, Bluetooth A2DP and HFP among them. Every field is required, and contextId and capturedAt
 * go through the contextual UUID and OffsetDateTime adapters.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The streaming time of a logging interval per source: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthIntervalLoggingStreamingTimeTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("MediaStreamer")
    val mediaStreamer: Int,
    @SerialName("BtA2dp")
    val btA2dp: Int,
    @SerialName("BtHfpPhone")
    val btHfpPhone: Int,
    @SerialName("BtHfpVoiceAssistance")
    val btHfpVoiceAssistance: Int,
    @SerialName("RogerSchool")
    val rogerSchool: Int,
    @SerialName("RogerAdult")
    val rogerAdult: Int,
    @SerialName("AirstreamMic")
    val airstreamMic: Int,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * A single constant fixes schemaId to this path; decoding any other value fails.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/IntervalLoggingStreamingTimeTable/0.1.0") MobileSdkSlashHealthSlashIntervalLoggingStreamingTimeTableSlash0Period1Period0("MobileSdk/Health/IntervalLoggingStreamingTimeTable/0.1.0");
    }
}
