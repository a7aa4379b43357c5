/*
 * Holds one heart rate entry as a JSON record; all fields are required, contextId and capturedAt
 * go through the contextual UUID and OffsetDateTime adapters, and the enums encode by serial name.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One heart rate measurement: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthHeartRateMeasurementsTable010(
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
    @SerialName("HeartRate")
    val heartRate: Int,
    @SerialName("QualityFactor")
    val qualityFactor: Int,
    @SerialName("MeasurementMode")
    val measurementMode: MeasurementMode,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * Periodic, Exercise and OnDemand are the only accepted modes; any other string fails decoding
     * since the field has no default.
     */
    @Serializable
    enum class MeasurementMode(val value: String) {
        @SerialName("Periodic") Periodic("Periodic"),
        @SerialName("Exercise") Exercise("Exercise"),
        @SerialName("OnDemand") OnDemand("OnDemand");
    }

    /**
     * The single constant pins schemaId to this schema path, so records of another version are
     * rejected.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/HeartRateMeasurementsTable/0.1.0") MobileSdkSlashHealthSlashHeartRateMeasurementsTableSlash0Period1Period0("MobileSdk/Health/HeartRateMeasurementsTable/0.1.0");
    }
}
