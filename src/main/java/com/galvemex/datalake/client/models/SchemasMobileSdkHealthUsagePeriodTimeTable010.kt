/*
 * Serializable data-lake row of one usage period: the boot cycle id, its start time and duration
 * as Ints, and the log sequence number. JSON keys follow @SerialName, and the @Contextual UUID and
 * OffsetDateTime need serializers in the coding Json's module.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One usage period of a device: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthUsagePeriodTimeTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("BootCycleId")
    val bootCycleId: Long,
    @SerialName("StartTime")
    val startTime: Int,
    @SerialName("Duration")
    val duration: Int,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * Only this exact string decodes; the value property repeats it for code.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/UsagePeriodTimeTable/0.1.0") MobileSdkSlashHealthSlashUsagePeriodTimeTableSlash0Period1Period0("MobileSdk/Health/UsagePeriodTimeTable/0.1.0");
    }
}
