/*
 * Models a benchmark results record for kotlinx.serialization, mapping capitalized JSON keys onto
 * properties; dispatcher and pipeline run details default to null when absent.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchemasPegasiBenchmarkResults010(
    @Contextual @SerialName("Environment") val environment: ComponentsPegasiTestEnvironment010,
    @SerialName("Benchmarks") val benchmarks: List<SchemasPegasiBenchmarkResults010BenchmarkResult>,
    @SerialName("Artifacts") val artifacts: SchemasPegasiBenchmarkResults010Artifacts,
    @SerialName("SchemaId") val schemaId: SchemaId,
    @SerialName("Dispatcher") val dispatcher: ComponentsDispatcher010? = null,
    @SerialName("AdPipelineRun") val adPipelineRun: ComponentsPegasiADRunDetails010? = null
) {
    /**
     * With a single constant, decoding accepts only this exact schema string.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        /**
         * SerialName makes the constant encode as the literal id rather than its Kotlin name.
         */
        @SerialName("Pegasi/BenchmarkResults/0.1.0")
        PegasiSlashBenchmarkResultsSlash0Period1Period0("Pegasi/BenchmarkResults/0.1.0")
    }
}
