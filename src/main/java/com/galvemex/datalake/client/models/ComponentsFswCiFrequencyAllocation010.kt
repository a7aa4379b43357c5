package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
*
*
* @param name The custom name of Frequency Allocation
* @param nominalCenterFrequencies Calculated center frequencies corresponding to the amount of channels
* @param electricalChannelFilterType The type of electrical filter
* @param electricCutOffFrequency The electrical cut off frequency
* @param electricPrecalculatedCutOffFrequency The precalculated electrical cut off frequency
* @param electricUpperCutOffFrequency The electrical upper cut off frequency
* @param electricPrecalculatedUpperCutOffFrequency The precalculated electrical upper cut off frequency
* @param acousticCutOffFrequency The acoustic cut off frequency
* @param acousticPrecalculatedCutOffFrequency The precalculated acoustic cut off frequency
*/
@Serializable

data class ComponentsFswCiFrequencyAllocation010 (
    /* The custom name of Frequency Allocation  */
    @SerialName(value = "Name")
    val name: kotlin.String?,

    /* Calculated center frequencies corresponding to the amount of channels  */
    @SerialName(value = "NominalCenterFrequencies")
    val nominalCenterFrequencies: kotlin.collections.List<ComponentsFswCiFrequencyAllocation010NominalCenterFrequencies>?,

    /* The type of electrical filter  */
    @SerialName(value = "ElectricalChannelFilterType")
    val electricalChannelFilterType: kotlin.String?,

    /* The electrical cut off frequency  */
    @SerialName(value = "ElectricCutOffFrequency")
    val electricCutOffFrequency: kotlin.Int,

    /* The precalculated electrical cut off frequency  */
    @SerialName(value = "ElectricPrecalculatedCutOffFrequency")
    val electricPrecalculatedCutOffFrequency: kotlin.Int,

    /* The electrical upper cut off frequency  */
    @SerialName(value = "ElectricUpperCutOffFrequency")
    val electricUpperCutOffFrequency: kotlin.Int,

    /* The precalculated electrical upper cut off frequency  */
    @SerialName(value = "ElectricPrecalculatedUpperCutOffFrequency")
    val electricPrecalculatedUpperCutOffFrequency: kotlin.Int,

    /* The acoustic cut off frequency  */
    @SerialName(value = "AcousticCutOffFrequency")
    val acousticCutOffFrequency: kotlin.Int,

    /* The precalculated acoustic cut off frequency  */
    @SerialName(value = "AcousticPrecalculatedCutOffFrequency")
    val acousticPrecalculatedCutOffFrequency: kotlin.Int

)
