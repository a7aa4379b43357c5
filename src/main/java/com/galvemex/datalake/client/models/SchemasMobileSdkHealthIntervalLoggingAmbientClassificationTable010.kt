/*
 * Holds one ambient-classification entry as a JSON record: seven environment times plus the input
 * level, all Int. Every key is required, and contextId and capturedAt go through the contextual
 * UUID and OffsetDateTime adapters from the Serializer module.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The time of a logging interval per acoustic environment, and the input level: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthIntervalLoggingAmbientClassificationTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("SpeechInQuiet")
    val speechInQuiet: Int,
    @SerialName("Quiet")
    val quiet: Int,
    @SerialName("SpeechInNoise")
    val speechInNoise: Int,
    @SerialName("Noise")
    val noise: Int,
    @SerialName("ReverberantSpeech")
    val reverberantSpeech: Int,
    @SerialName("InCar")
    val inCar: Int,
    @SerialName("Music")
    val music: Int,
    @SerialName("InputLevel")
    val inputLevel: Int,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * The lone constant fixes schemaId to this path; decoding a record whose SchemaId string
     * differs fails.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        /**
         * The constant name spells the path with Slash and Period in place of / and the dot.
         */
        @SerialName("MobileSdk/Health/IntervalLoggingAmbientClassificationTable/0.1.0") MobileSdkSlashHealthSlashIntervalLoggingAmbientClassificationTableSlash0Period1Period0("MobileSdk/Health/IntervalLoggingAmbientClassificationTable/0.1.0");
    }
}
