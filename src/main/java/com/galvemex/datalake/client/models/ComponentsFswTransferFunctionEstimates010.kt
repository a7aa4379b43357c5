/*
 * Holds six lists of decimal estimates (real and imaginary transfer-function parts, coherence,
 * variance, measured and noise correlation) as one serializable record whose JSON keys are the
 * capitalized names.
 */
package com.galvemex.datalake.client.models

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the BigDecimal elements are marked contextual, the Json instance must register a
 * BigDecimal serializer in its module, or encoding and decoding fail at runtime; list lengths are
 * not checked against each other.
 */
@Serializable
data class ComponentsFswTransferFunctionEstimates010 (
    @SerialName(value = "TransferFunctionReal") 
    val transferFunctionReal: List<@Contextual BigDecimal>,
    @SerialName(value = "TransferFunctionImag") 
    val transferFunctionImag: List<@Contextual BigDecimal>,
    @SerialName(value = "Coherence") 
    val coherence: List<@Contextual BigDecimal>,
    @SerialName(value = "Variance") 
    val variance: List<@Contextual BigDecimal>,
    @SerialName(value = "CorrelationMeas") 
    val correlationMeas: List<@Contextual BigDecimal>,
    @SerialName(value = "CorrelationNoise") 
    val correlationNoise: List<@Contextual BigDecimal>
)
