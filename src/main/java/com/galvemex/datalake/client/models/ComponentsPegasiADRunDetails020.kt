/*
 * Serializable pipeline-run record of a timestamp and build number, without a branch field.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if either key is missing.
 */
@Serializable
data class ComponentsPegasiADRunDetails020(
    @Contextual @SerialName("Timestamp") val timestamp: OffsetDateTime,
    @SerialName("PipelineBuildNumber") val pipelineBuildNumber: String,
)
