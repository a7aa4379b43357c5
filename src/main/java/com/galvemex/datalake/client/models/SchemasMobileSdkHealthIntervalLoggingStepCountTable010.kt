/*
 * Holds one step-count entry as a JSON record, splitting the interval's steps into low, medium and
 * high activity Ints; every field is required, and contextId and capturedAt need the contextual
 * adapters.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The steps of a logging interval: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthIntervalLoggingStepCountTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("LowActivity")
    val lowActivity: Int,
    @SerialName("MediumActivity")
    val mediumActivity: Int,
    @SerialName("HighActivity")
    val highActivity: Int,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * One constant only, so schemaId is fixed to this path and other values fail decoding.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/IntervalLoggingStepCountTable/0.1.0") MobileSdkSlashHealthSlashIntervalLoggingStepCountTableSlash0Period1Period0("MobileSdk/Health/IntervalLoggingStepCountTable/0.1.0");
    }
}
