package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable fields without defaults must still appear in the JSON, even as null, or decoding throws
 * a MissingFieldException.
 */
@Serializable
data class ComponentsFswCiStimulationStrategyAndType010(

    /* A human readable identifier describing the stimulation type and simulation strategy. */
    @SerialName("Name") 
    val name: String?,

    /* The stimulation strategy */
    @SerialName("StimulationStrategy") 
    val stimulationStrategy: String?,

    /* The stimulation type */
    @SerialName("StimulationType") 
    val stimulationType: String?,

)
