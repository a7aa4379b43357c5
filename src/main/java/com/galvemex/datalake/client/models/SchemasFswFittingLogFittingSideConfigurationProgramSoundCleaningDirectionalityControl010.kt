/*
 * Maps one directionality-control record of a fitting log to JSON for kotlinx.serialization, with
 * @SerialName giving each property's key. Both @Contextual fields need serializers registered in
 * the SerializersModule in use, or encoding and decoding fail.
 */
package com.galvemex.datalake.client.models

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dispatcher and DirectionalityControl default to null, so input without those keys still decodes,
 * while the other five keys are required.
 */
@Serializable
data class SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010(
    @Contextual @SerialName("FittingLogId") val fittingLogId: UUID,
    @Contextual @SerialName("Side") val side: ComponentsHearingDeviceSide010,
    @SerialName("FittingProgramInstance") val fittingProgramInstance: ComponentsFswFittingProgramInstance010,
    @SerialName("FeatureAvailable") val featureAvailable: ComponentsFswFeatureAvailable010,
    @SerialName("SchemaId") val schemaId: SchemaId,
    @SerialName("Dispatcher") val dispatcher: ComponentsDispatcher010? = null,
    @SerialName("DirectionalityControl") val directionalityControl: SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010DirectionalityControl? = null
) {
    /**
     * With one constant, any SchemaId string other than this one fails to decode.
     */
    @Serializable
    public enum class SchemaId(public val `value`: String) {
        /**
         * The serialized name matches the value string, so both give the same wire form.
         */
        @SerialName("Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/DirectionalityControl/0.1.0")
        FswSlashFittingLogSlashFittingSideConfigurationProgramSlashSoundCleaningSlashDirectionalityControlSlash0Period1Period0("Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/DirectionalityControl/0.1.0"),
    }
}
