/*
 * Serializable record of a pipeline run's time, build number and branch, stored under capitalized
 * JSON keys.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoding needs a contextual OffsetDateTime serializer registered in the serializers module.
 */
@Serializable
data class ComponentsPegasiADRunDetails010(
    @Contextual @SerialName("Timestamp") val timestamp: OffsetDateTime,
    @SerialName("PipelineBuildNumber") val pipelineBuildNumber: String,
    @SerialName("PipelineBranchName") val pipelineBranchName: String,
)
