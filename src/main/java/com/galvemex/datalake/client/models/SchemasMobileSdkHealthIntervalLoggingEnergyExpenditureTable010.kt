/*
 * Holds one energy-expenditure entry as a JSON record: normal and resting energy and the automatic
 * and manual exercise minutes, all Int. No field has a default, and contextId and capturedAt need
 * the contextual UUID and OffsetDateTime adapters.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The energy spent in a logging interval and its exercise minutes: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthIntervalLoggingEnergyExpenditureTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("Normal")
    val normal: Int,
    @SerialName("Resting")
    val resting: Int,
    @SerialName("ExerciseMinutesAutomatic")
    val exerciseMinutesAutomatic: Int,
    @SerialName("ExerciseMinutesManual")
    val exerciseMinutesManual: Int,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * A single constant, so schemaId names this exact schema path and no other value decodes.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/IntervalLoggingEnergyExpenditureTable/0.1.0") MobileSdkSlashHealthSlashIntervalLoggingEnergyExpenditureTableSlash0Period1Period0("MobileSdk/Health/IntervalLoggingEnergyExpenditureTable/0.1.0");
    }
}
