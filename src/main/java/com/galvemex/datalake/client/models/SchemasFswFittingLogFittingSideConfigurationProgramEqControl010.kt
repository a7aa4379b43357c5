/*
 * Serializable record that ties a fitting log ID and hearing-device side to a program instance,
 * feature availability and a fixed schema ID, with optional dispatcher and EqControl data. The two
 * optional fields default to null, so input that lacks those keys still decodes.
 */
package com.galvemex.datalake.client.models

/**
 * The UUID and side fields are marked contextual, so the Json instance's serializers module must
 * supply serializers for them, or serialization fails at runtime.
 */
@kotlinx.serialization.Serializable
data class SchemasFswFittingLogFittingSideConfigurationProgramEqControl010(
    @kotlinx.serialization.SerialName("FittingLogId") @kotlinx.serialization.Contextual val fittingLogId: java.util.UUID,
    @kotlinx.serialization.SerialName("Side") @kotlinx.serialization.Contextual val side: ComponentsHearingDeviceSide010,
    @kotlinx.serialization.SerialName("FittingProgramInstance") val fittingProgramInstance: ComponentsFswFittingProgramInstance010,
    @kotlinx.serialization.SerialName("FeatureAvailable") val featureAvailable: ComponentsFswFeatureAvailable010,
    @kotlinx.serialization.SerialName("SchemaId") val schemaId: SchemaId,
    @kotlinx.serialization.SerialName("Dispatcher") val dispatcher: ComponentsDispatcher010? = null,
    @kotlinx.serialization.SerialName("EqControl") val eqControl: SchemasFswFittingLogFittingSideConfigurationProgramEqControl010EqControl? = null
) {
    /**
     * The enum has only one constant, so decoding any other "SchemaId" string fails.
     */
    @kotlinx.serialization.Serializable
    enum class SchemaId(val value: String) {

        /**
         * The wire form is the SerialName string, not the Kotlin constant name.
         */
        @kotlinx.serialization.SerialName("Fsw/FittingLog/FittingSideConfigurationProgram/EqControl/0.1.0") FswSlashFittingLogSlashFittingSideConfigurationProgramSlashEqControlSlash0Period1Period0("Fsw/FittingLog/FittingSideConfigurationProgram/EqControl/0.1.0");
    }
}
