package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property previousProgramMeanCurrent Previous Program Mean Current
 */
@Serializable
data class ComponentsHearingDeviceProgramTransitionLogMeanCurrentTable010ProgramTransitionLogMeanCurrentTableEntryData (

    @SerialName("PreviousProgramMeanCurrent")
    val previousProgramMeanCurrent: Int
)
