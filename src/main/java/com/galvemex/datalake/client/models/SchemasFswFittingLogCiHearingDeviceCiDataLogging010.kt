/*
 * Defines one hearing-device data-logging record for kotlinx.serialization, keyed by fitting log,
 * side and schema, with optional usage measurements.
 */
package com.galvemex.datalake.client.models

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchemasFswFittingLogCiHearingDeviceCiDataLogging010(
    @SerialName("FittingLogId")
    @Contextual
    val fittingLogId: UUID,
    @SerialName("Side")
    @Contextual
    val side: ComponentsHearingDeviceSide010,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
    @SerialName("Dispatcher")
    val dispatcher: ComponentsDispatcher010? = null,
    @SerialName("ProgressiveLevelsUsagePercents")
    val progressiveLevelsUsagePercents: List<Int>? = null,
    @SerialName("ImplantLockedTimeHoursPerDay")
    val implantLockedTimeHoursPerDay: Double? = null,
    @SerialName("ImplantUnLockedTimeHoursPerDay")
    val implantUnLockedTimeHoursPerDay: Double? = null,
    @SerialName("ImplantUnlockCountPerDay")
    val implantUnlockCountPerDay: Int? = null
) {
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("Fsw/FittingLog/Ci/HearingDeviceCiDataLogging/0.1.0")
        FswSlashFittingLogSlashCiSlashHearingDeviceCiDataLoggingSlash0Period1Period0("Fsw/FittingLog/Ci/HearingDeviceCiDataLogging/0.1.0")
    }
}
