package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Object containing all batch results for this event stream
 *
 * @param fswFittingLogCiHearingDeviceCiDataLogging010 List containing all results.
 * @param fswFittingLogCiFittingSideProgramGroups010 List containing all results.
 * @param fswFittingLogCiFittingSideImpedanceMeasurements020 List containing all results.
 * @param fswFittingLogCiFittingSideImplant010 List containing all results.
 */
@Serializable
data class TriggerBatchMdrPmsFittingSoftwareCiFittingSessionClosed(
    @SerialName(value = "Fsw/FittingLog/Ci/HearingDeviceCiDataLogging/0.1.0")
    val fswFittingLogCiHearingDeviceCiDataLogging010: List<SchemasFswFittingLogCiHearingDeviceCiDataLogging010>? = null,
    @SerialName(value = "Fsw/FittingLog/Ci/FittingSide/ProgramGroups/0.1.0")
    val fswFittingLogCiFittingSideProgramGroups010: List<SchemasFswFittingLogCiFittingSideProgramGroups010>? = null,
    @SerialName(value = "Fsw/FittingLog/Ci/FittingSide/ImpedanceMeasurements/0.2.0")
    val fswFittingLogCiFittingSideImpedanceMeasurements020: List<SchemasFswFittingLogCiFittingSideImpedanceMeasurements020>? = null,
    @SerialName(value = "Fsw/FittingLog/Ci/FittingSide/Implant/0.1.0")
    val fswFittingLogCiFittingSideImplant010: List<SchemasFswFittingLogCiFittingSideImplant010>? = null,
)
