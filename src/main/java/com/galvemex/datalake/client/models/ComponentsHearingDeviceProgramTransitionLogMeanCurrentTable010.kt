package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This Block represents the Mean Current log for the associated Program Transition log entry.
 *
 * @property programTransitionLogSequenceNumber Sequence Counter in the Program Transition log for this Mean Current log entry. Reference Program Transition Log SequenceNumber
 */
@Serializable
data class ComponentsHearingDeviceProgramTransitionLogMeanCurrentTable010 (

    @SerialName("ProgramTransitionLogSequenceNumber")
    val programTransitionLogSequenceNumber: Int,

    @SerialName("ProgramTransitionLogMeanCurrentTableEntryData")
    val programTransitionLogMeanCurrentTableEntryData: ComponentsHearingDeviceProgramTransitionLogMeanCurrentTable010ProgramTransitionLogMeanCurrentTableEntryData
)
