/*
 * Serializable data-lake row that splits a usage period's exercise minutes four ways: moderate or
 * vigorous, each automatic or manual. The four are separate Ints, and no total is kept here. JSON
 * keys follow @SerialName, and the @Contextual UUID and OffsetDateTime need serializers in the
 * coding Json's module.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The exercise minutes of a usage period: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthUsagePeriodExerciseMinutesTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("ModerateAutomatic")
    val moderateAutomatic: Int,
    @SerialName("ModerateManual")
    val moderateManual: Int,
    @SerialName("VigorousAutomatic")
    val vigorousAutomatic: Int,
    @SerialName("VigorousManual")
    val vigorousManual: Int,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * A single constant, so decoding accepts only this exact schema string.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/UsagePeriodExerciseMinutesTable/0.1.0") MobileSdkSlashHealthSlashUsagePeriodExerciseMinutesTableSlash0Period1Period0("MobileSdk/Health/UsagePeriodExerciseMinutesTable/0.1.0");
    }
}
