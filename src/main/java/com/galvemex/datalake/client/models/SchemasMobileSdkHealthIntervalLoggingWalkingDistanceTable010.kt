/*
 * Holds one walking-distance entry as a JSON record; every field is required, and contextId and
 * capturedAt are encoded by the contextual UUID and OffsetDateTime adapters from the Serializer
 * module.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The distance walked in a logging interval: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthIntervalLoggingWalkingDistanceTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("WalkingDistance")
    val walkingDistance: Int,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * With one constant, schemaId always carries this path, and decoding rejects any other string.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/IntervalLoggingWalkingDistanceTable/0.1.0") MobileSdkSlashHealthSlashIntervalLoggingWalkingDistanceTableSlash0Period1Period0("MobileSdk/Health/IntervalLoggingWalkingDistanceTable/0.1.0");
    }
}
