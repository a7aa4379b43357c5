/*
 * Holds one interval-logging activity entry as a JSON record: four activity levels, off-body
 * detection and two positions, each as an Int. No field has a default, so a record missing any key
 * fails to decode, and contextId and capturedAt need the contextual UUID and OffsetDateTime
 * adapters.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The time of a logging interval per activity level and position: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthIntervalLoggingActivityTimeTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("NoActivity")
    val noActivity: Int,
    @SerialName("LowActivity")
    val lowActivity: Int,
    @SerialName("MediumActivity")
    val mediumActivity: Int,
    @SerialName("HighActivity")
    val highActivity: Int,
    @SerialName("OffBodyDetection")
    val offBodyDetection: Int,
    @SerialName("RecumbentPosition")
    val recumbentPosition: Int,
    @SerialName("UprightPosition")
    val uprightPosition: Int,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * The only constant, so schemaId is fixed to this path for every record.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/IntervalLoggingActivityTimeTable/0.1.0") MobileSdkSlashHealthSlashIntervalLoggingActivityTimeTableSlash0Period1Period0("MobileSdk/Health/IntervalLoggingActivityTimeTable/0.1.0");
    }
}
