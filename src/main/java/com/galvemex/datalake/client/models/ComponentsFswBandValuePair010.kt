package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * FW-specific key-value pair of band index and setting value
 */


@Serializable

data class ComponentsFswBandValuePair010 (
        @SerialName(value = "BandIndex") val bandIndex: Int,
        @SerialName(value = "CurrentStep") val currentStep: Int,
        @SerialName(value = "OriginalStep") val originalStep: Int
)
