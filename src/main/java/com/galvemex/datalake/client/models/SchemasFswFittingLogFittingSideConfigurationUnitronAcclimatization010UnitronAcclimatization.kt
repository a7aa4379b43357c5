/*
 * Holds one acclimatization settings block for kotlinx.serialization, mapping PascalCase JSON keys
 * to Kotlin properties; every property is nullable and defaults to null, so missing keys decode as
 * null.
 */
package com.galvemex.datalake.client.models

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010UnitronAcclimatization (
    @SerialName("IsAutoAcclimatizationEnabled")
    val isAutoAcclimatizationEnabled: Boolean? = null,
    
    @SerialName("InputGainScaling")
    @Contextual val inputGainScaling: BigDecimal? = null,
    
    @SerialName("InputGainScalingDefault")
    @Contextual val inputGainScalingDefault: BigDecimal? = null,
    
    @SerialName("RemainingDays")
    @Contextual val remainingDays: BigDecimal? = null,
    
    @SerialName("NoviceLevel")
    @Contextual val noviceLevel: BigDecimal? = null,
)
