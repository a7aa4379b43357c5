package com.galvemex.datalake.client.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param testName Name of the test executed
 * @param result Test result (Passed, Failed, Skipped, Ignored)
 * @param executionTime Execution time of the test
 * @param specificationLink Link to test specification
 */

@Serializable
data class SchemasPegasiTestResults010TestResult (

    /* Name of the test executed */
    @SerialName("TestName")
    val testName: kotlin.String? = null,

    /* Test result (Passed, Failed, Skipped, Ignored) */
    @SerialName("Result")
    val result: SchemasPegasiTestResults010TestResult.Result? = null,

    /* Execution time of the test */
    @SerialName("ExecutionTime")
    @Contextual
    val executionTime: java.math.BigDecimal? = null,

    /* Link to test specification */
    @SerialName("SpecificationLink")
    val specificationLink: kotlin.String? = null

) {

    /**
     * Test result (Passed, Failed, Skipped, Ignored)
     *
     * Values: Passed,Failed,Skipped,Ignored
     */
    @Serializable
    enum class Result(val value: kotlin.String) {
    @SerialName(value = "Passed") Passed("Passed"),
    @SerialName(value = "Failed") Failed("Failed"),
    /**
     * A Result string outside these four names makes decoding fail unless the Json instance is set
     * to coerce or ignore unknown values.
     */
    @SerialName(value = "Skipped") Skipped("Skipped"),
    @SerialName(value = "Ignored") Ignored("Ignored");
    }

}
