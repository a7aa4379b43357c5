package com.galvemex.datalake.client.models

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param name The name that was used.
 */
@Serializable
data class SchemasPegasiBenchmarkResults020BenchmarkResult(
    @SerialName(value = "Name")
    val name: String? = null,
    @SerialName(value = "MeanNs")
    @Contextual
    val meanNs: BigDecimal? = null,
    @SerialName(value = "MeanStandardErrorNs")
    @Contextual
    val meanStandardErrorNs: BigDecimal? = null,
    @SerialName(value = "MedianNs")
    @Contextual
    val medianNs: BigDecimal? = null,
    @SerialName(value = "MedianStandardErrorNs")
    @Contextual
    val medianStandardErrorNs: BigDecimal? = null
)
