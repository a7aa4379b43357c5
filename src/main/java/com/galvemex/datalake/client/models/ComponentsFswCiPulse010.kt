/*
 * Holds one pulse record decoded with kotlinx.serialization, mapping PascalCase JSON keys to
 * properties; name, pulse width and algorithm type may be null.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pulses per second and both flags are non-nullable and have no defaults, so decoding fails when
 * any of them is missing.
 */
@Serializable
data class ComponentsFswCiPulse010(
    @SerialName("Name") val name: String?,
    @SerialName("PulseWidth") val pulseWidth: Double?,
    @SerialName("AlgorithmType") val algorithmType: String?,
    @SerialName("PulsesPerSecond") val pulsesPerSecond: Long,
    @SerialName("IsAnyProgressiveMclLimitedDueToPulseWidth") val isAnyProgressiveMclLimitedDueToPulseWidth: Boolean,
    @SerialName("IsPulseWidthTooNarrow") val isPulseWidthTooNarrow: Boolean
)
