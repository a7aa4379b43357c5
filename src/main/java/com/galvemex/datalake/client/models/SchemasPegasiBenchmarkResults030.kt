/*
 * Describes one benchmark-results record for kotlinx.serialization, mapping each property to a
 * capitalized JSON key. Environment is contextual, so the Json instance needs a serializer
 * registered for its type. Dispatcher and AdPipelineRun default to null and may be missing when
 * decoding.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SchemasPegasiBenchmarkResults030(
    @SerialName("Environment")
    @Contextual
    public val environment: ComponentsPegasiTestEnvironment020,
    @SerialName("Benchmark")
    public val benchmark: SchemasPegasiBenchmarkResults030BenchmarkResult,
    @SerialName("Artifacts")
    public val artifacts: SchemasPegasiBenchmarkResults030Artifacts,
    @SerialName("SchemaId")
    public val schemaId: SchemaId,
    @SerialName("Dispatcher")
    public val dispatcher: ComponentsDispatcher010? = null,
    @SerialName("AdPipelineRun")
    public val adPipelineRun: ComponentsPegasiADRunDetails020? = null,
) {
    /**
     * Has a single constant, so decoding rejects any other SchemaId string.
     */
    @Serializable
    public enum class SchemaId(
        public val `value`: String,
    ) {
        /**
         * SerialName sets the JSON text, and value holds the same string for use in code.
         */
        @SerialName("Pegasi/BenchmarkResults/0.3.0")
        PegasiSlashBenchmarkResultsSlash0Period3Period0("Pegasi/BenchmarkResults/0.3.0"),
    }
}
