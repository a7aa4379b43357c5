/*
 * Models one test-results record for kotlinx.serialization; the environment field is @Contextual,
 * so its serializer must come from the serializers module at runtime.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dispatcher and AdPipelineRun default to null, so input without those keys still decodes.
 */
@Serializable
data class SchemasPegasiTestResults010(
    @SerialName("Environment") @Contextual val environment: ComponentsPegasiTestEnvironment010,
    @SerialName("TestResults") val testResults: List<SchemasPegasiTestResults010TestResult>,
    @SerialName("SchemaId") val schemaId: SchemaId,
    @SerialName("Dispatcher") val dispatcher: ComponentsDispatcher010? = null,
    @SerialName("AdPipelineRun") val adPipelineRun: ComponentsPegasiADRunDetails010? = null,
) {
    
    @Serializable
    enum class SchemaId(val value: String) {
        /**
         * Only this SchemaId string decodes; the JSON carries the SerialName, not the value
         * property.
         */
        @SerialName("Pegasi/TestResults/0.1.0") PegasiSlashTestResultsSlash0Period1Period0("Pegasi/TestResults/0.1.0"),
    }
}
