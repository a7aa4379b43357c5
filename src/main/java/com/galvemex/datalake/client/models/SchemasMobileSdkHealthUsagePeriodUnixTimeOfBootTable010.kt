/*
 * Serializable data-lake row carrying one Long, the boot time, next to the log sequence number.
 * JSON keys follow @SerialName, and the @Contextual UUID and OffsetDateTime need serializers in
 * the coding Json's module.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The boot time (unix seconds) of a usage period: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthUsagePeriodUnixTimeOfBootTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("UnixTimeOfBoot")
    val unixTimeOfBoot: Long,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * Sole constant: a row with any other SchemaId string fails to decode into this class.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/UsagePeriodUnixTimeOfBootTable/0.1.0") MobileSdkSlashHealthSlashUsagePeriodUnixTimeOfBootTableSlash0Period1Period0("MobileSdk/Health/UsagePeriodUnixTimeOfBootTable/0.1.0");
    }
}
