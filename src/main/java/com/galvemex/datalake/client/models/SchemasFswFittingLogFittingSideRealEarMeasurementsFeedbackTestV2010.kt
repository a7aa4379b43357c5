/*
 * Holds one fitting-log feedback test record for one hearing device side, serialized with
 * kotlinx.serialization under PascalCase keys. Side and UUID are @Contextual, so the Json instance
 * needs serializers for them in its SerializersModule.
 */
package com.galvemex.datalake.client.models

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only dispatcher has a default. Decoding fails if any other key is missing. Json omits a null
 * dispatcher unless encodeDefaults is set.
 */
@Serializable
public data class SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010(
    @Contextual
    @SerialName("FittingLogId")
    public val fittingLogId: UUID,
    @Contextual
    @SerialName("Side")
    public val side: ComponentsHearingDeviceSide010,
    @SerialName("TransferFunctionMeasurementConfig")
    public val transferFunctionMeasurementConfig: ComponentsFswTransferFunctionMeasurementConfig010,
    @SerialName("TransferFunctionEstimatesFrontMic")
    public val transferFunctionEstimatesFrontMic: ComponentsFswTransferFunctionEstimates010,
    @SerialName("TransferFunctionEstimatesBackMic")
    public val transferFunctionEstimatesBackMic: ComponentsFswTransferFunctionEstimates010,
    @SerialName("TransferFunctionMeasurementStimulusAlgorithmVersion")
    public val transferFunctionMeasurementStimulusAlgorithmVersion: Int,
    @SerialName("TransferFunctionEstimateAlgorithmVersion")
    public val transferFunctionEstimateAlgorithmVersion: Int,
    @SerialName("FeedbackThresholdProcessingAlgorithmVersion")
    public val feedbackThresholdProcessingAlgorithmVersion: Int,
    @SerialName("SchemaId")
    public val schemaId: SchemaId,
    @SerialName("Dispatcher")
    public val dispatcher: ComponentsDispatcher010? = null,
) {
    /**
     * There is a single constant, so decoding accepts only that exact schema string and throws on
     * any other.
     */
    @Serializable
    public enum class SchemaId(
        public val `value`: String,
    ) {
        @SerialName("Fsw/FittingLog/FittingSide/RealEarMeasurements/FeedbackTestV2/0.1.0")
        FswSlashFittingLogSlashFittingSideSlashRealEarMeasurementsSlashFeedbackTestV2Slash0Period1Period0("Fsw/FittingLog/FittingSide/RealEarMeasurements/FeedbackTestV2/0.1.0"),
    }
}
