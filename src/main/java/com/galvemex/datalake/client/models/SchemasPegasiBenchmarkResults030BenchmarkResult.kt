/*
 * Decodes one named benchmark result, keeping the mean and median times and their standard errors
 * as BigDecimal values.
 */
package com.galvemex.datalake.client.models

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SchemasPegasiBenchmarkResults030BenchmarkResult(
  @SerialName(value = "Name")
  public val name: kotlin.String? = null,
  @SerialName(value = "MeanNs")
  @Contextual
  public val meanNs: BigDecimal? = null,
  @SerialName(value = "MeanStandardErrorNs")
  @Contextual
  public val meanStandardErrorNs: BigDecimal? = null,
  @SerialName(value = "MedianNs")
  @Contextual
  public val medianNs: BigDecimal? = null,
  @SerialName(value = "MedianStandardErrorNs")
  @Contextual
  public val medianStandardErrorNs: BigDecimal? = null,
)
