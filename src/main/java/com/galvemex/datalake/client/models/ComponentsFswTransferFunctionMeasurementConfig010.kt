package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is read from and written to the capitalized key named in its SerialName. All six
 * have no default and are non-nullable, so decoding fails when any key is missing.
 */
@Serializable
data class ComponentsFswTransferFunctionMeasurementConfig010(
    @SerialName("Duration") val duration: Int,
    @SerialName("Loudness") val loudness: Int,
    @SerialName("MeasPoint1Signal") val measPoint1Signal: String,
    @SerialName("RefPoint1Signal") val refPoint1Signal: String,
    @SerialName("MeasPoint2Signal") val measPoint2Signal: String,
    @SerialName("RefPoint2Signal") val refPoint2Signal: String,
)
