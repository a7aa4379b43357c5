/*
 * Holds one nominal center frequency entry that kotlinx.serialization maps to and from JSON, tying
 * each capitalized JSON key to a Kotlin property.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that lacks any of these keys still decodes,
 * leaving that property null.
 */
@Serializable
data class ComponentsFswCiFrequencyAllocation010NominalCenterFrequencies(

    @SerialName("Axis") val axis: Double? = null,
    @SerialName("Frequency") val frequency: Int? = null,
    @SerialName("LowPhysicalElectrodeIndex") val lowPhysicalElectrodeIndex: Int? = null,
    @SerialName("HighPhysicalElectrodeIndex") val highPhysicalElectrodeIndex: Int? = null,
    @SerialName("LowVirtualElectrodeIndex") val lowVirtualElectrodeIndex: Int? = null,
    @SerialName("HighVirtualElectrodeIndex") val highVirtualElectrodeIndex: Int? = null

)
