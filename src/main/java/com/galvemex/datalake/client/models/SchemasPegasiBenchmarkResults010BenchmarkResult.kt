/*
 * Maps one named benchmark result to and from JSON through kotlinx.serialization. SerialName ties
 * each field to a capitalized key, and a field stays null when its key is missing.
 */
package com.galvemex.datalake.client.models

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SchemasPegasiBenchmarkResults010BenchmarkResult(
    @SerialName(value = "Name")
    public val name: String? = null,
    @SerialName(value = "MeanMs")
    public val meanMs: @Contextual BigDecimal? = null,
    /** Standard error in milliseconds. */
    @SerialName(value = "MeanStandardErrorMs")
    public val meanStandardErrorMs: @Contextual BigDecimal? = null,
    @SerialName(value = "MedianMs")
    public val medianMs: @Contextual BigDecimal? = null,
    /** Standard error in milliseconds. */
    @SerialName(value = "MedianStandardErrorMs")
    public val medianStandardErrorMs: @Contextual BigDecimal? = null,
)
