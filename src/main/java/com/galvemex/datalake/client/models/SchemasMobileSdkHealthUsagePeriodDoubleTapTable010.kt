/*
 * Serializable data-lake row holding a usage period's double-tap count and accumulated latency.
 * The JSON keys are the @SerialName names, and the @Contextual UUID and OffsetDateTime fields need
 * serializers registered in the coding Json's module.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The double taps of a usage period: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthUsagePeriodDoubleTapTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("Count")
    val count: Int,
    @SerialName("AccumulatedLatency")
    val accumulatedLatency: Long,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * Its one constant means a row decodes only when SchemaId is exactly this string.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/UsagePeriodDoubleTapTable/0.1.0") MobileSdkSlashHealthSlashUsagePeriodDoubleTapTableSlash0Period1Period0("MobileSdk/Health/UsagePeriodDoubleTapTable/0.1.0");
    }
}
