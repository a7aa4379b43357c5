/*
 * Models one program group record for kotlinx.serialization, pairing a required integer identifier
 * with seven optional sections covering levels, electrode statuses, pulse, stimulation strategy
 * and frequency allocation.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ComponentsFswCiProgramGroup010 (

    @SerialName("ProgramGroupId")
    val programGroupId: kotlin.Int,

    @SerialName("MostComfortableLevels")
    @Contextual
    val mostComfortableLevels: ComponentsFswCiMostComfortableLevels010? = null,

    @SerialName("ThresholdLevels")
    @Contextual
    val thresholdLevels: ComponentsFswCiThresholdLevels010? = null,

    @SerialName("ClippingLevels")
    @Contextual
    val clippingLevels: ComponentsFswCiClippingLevels010? = null,

    @SerialName("ElectrodeStatuses")
    @Contextual
    val electrodeStatuses: ComponentsFswCiElectrodeStatuses010? = null,

    @SerialName("Pulse")
    @Contextual
    val pulse: ComponentsFswCiPulse010? = null,

    @SerialName("StimulationStrategyAndType")
    @Contextual
    val stimulationStrategyAndType: ComponentsFswCiStimulationStrategyAndType010? = null,

    @SerialName("FrequencyAllocation")
    @Contextual
    val frequencyAllocation: ComponentsFswCiFrequencyAllocation010? = null

)
