package com.galvemex.datalake.client.models

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The program groups used in a CI FittingSide.
 */
@Serializable
data class SchemasFswFittingLogCiFittingSideProgramGroups010(
    /**
     * A unique identifier of a FittingLog.
     */
    @SerialName("FittingLogId")
    @Contextual
    val fittingLogId: UUID,
    /**
     * The distinct sides of HearingDevices which can be part of a HearingDeviceGroup.
     */
    @SerialName("Side")
    @Contextual
    val side: ComponentsHearingDeviceSide010,
    @SerialName("SchemaId")
    val schemaId: SchemasFswFittingLogCiFittingSideProgramGroups010.SchemaId,
    @SerialName("Dispatcher")
    val dispatcher: ComponentsDispatcher010? = null,
    /**
     * The program groups used on the CI for the considered side.
     */
    @SerialName("ProgramGroups")
    val programGroups: List<ComponentsFswCiProgramGroup010>? = null
) {
    /**
     * Values: FswSlashFittingLogSlashCiSlashFittingSideSlashProgramGroupsSlash0Period1Period0
     */
    @Serializable
    enum class SchemaId(val value: kotlin.String) {
        /**
         * Only this one constant exists, so decoding any other "SchemaId" string fails. The
         * serialized name and the value property hold the same text and must be changed together.
         * Otherwise the JSON form and the string read from "value" would no longer match.
         */
        @SerialName(value = "Fsw/FittingLog/Ci/FittingSide/ProgramGroups/0.1.0")
        FswSlashFittingLogSlashCiSlashFittingSideSlashProgramGroupsSlash0Period1Period0("Fsw/FittingLog/Ci/FittingSide/ProgramGroups/0.1.0"),
    }
}
