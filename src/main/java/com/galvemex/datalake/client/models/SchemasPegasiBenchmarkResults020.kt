package com.galvemex.datalake.client.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The root class of the schema
 *
 * @param artifacts Aggregates a list of braveheart artifacts which are associated with a Benchmark run. The object does not contain any data but only descriptors for data objects which were uploaded to Braveheart.
 */
@Serializable
public data class SchemasPegasiBenchmarkResults020 (

    @Contextual @SerialName(value = "Environment")
    val environment: ComponentsPegasiTestEnvironment020,

    @SerialName(value = "Benchmarks")
    val benchmarks: List<SchemasPegasiBenchmarkResults020BenchmarkResult>,

    /**
     * Aggregates a list of braveheart artifacts which are associated with a Benchmark run. The object does not contain any data but only descriptors for data objects which were uploaded to Braveheart.
     */
    @SerialName(value = "Artifacts")
    val artifacts: SchemasPegasiBenchmarkResults020Artifacts,

    @SerialName(value = "SchemaId")
    val schemaId: SchemasPegasiBenchmarkResults020.SchemaId,

    @SerialName(value = "Dispatcher")
    val dispatcher: ComponentsDispatcher010? = null,

    @SerialName(value = "AdPipelineRun")
    val adPipelineRun: ComponentsPegasiADRunDetails020? = null

) {

    /**
     * Values: PegasiSlashBenchmarkResultsSlash0Period2Period0
     */
    @Serializable
    public enum class SchemaId(public val value: kotlin.String) {
        /**
         * The only constant, so a payload whose "SchemaId" is any other string fails to decode
         * with this class; the serial name, not the Kotlin constant name, is what appears in JSON.
         * The value property repeats the same string so callers can read the identifier without
         * going through the serializer, and both copies must change together.
         */
        @SerialName(value = "Pegasi/BenchmarkResults/0.2.0") PegasiSlashBenchmarkResultsSlash0Period2Period0("Pegasi/BenchmarkResults/0.2.0");
    }

}
