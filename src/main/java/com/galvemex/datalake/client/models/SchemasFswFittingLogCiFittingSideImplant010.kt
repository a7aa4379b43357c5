/*
 * Holds one fitting-log entry for the implant on one side, read from and written to JSON by
 * kotlinx.serialization. Only fittingLogId, side and schemaId are required, and a missing required
 * key fails decoding. Every other property defaults to null, so an absent key decodes as null. The
 * UUID, side and OffsetDateTime properties are marked @Contextual, so the Json instance must
 * register serializers for those types in its serializers module, or encoding and decoding fail.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchemasFswFittingLogCiFittingSideImplant010(

    @SerialName(value = "FittingLogId")
    @Contextual val fittingLogId: UUID,

    @SerialName(value = "Side")
    @Contextual val side: ComponentsHearingDeviceSide010,

    @SerialName(value = "SchemaId")
    val schemaId: SchemasFswFittingLogCiFittingSideImplant010.SchemaId,

    @SerialName(value = "Dispatcher")
    val dispatcher: ComponentsDispatcher010? = null,

    @SerialName(value = "GroundType")
    val groundType: String? = null,

    @SerialName(value = "ImplantKey")
    @Contextual val implantKey: OffsetDateTime? = null,

    @SerialName(value = "DeviceSerialNumber")
    val deviceSerialNumber: String? = null,

    @SerialName(value = "InitialFittingDate")
    @Contextual val initialFittingDate: OffsetDateTime? = null,

    @SerialName(value = "IntelliLinkEnabled")
    val intelliLinkEnabled: Boolean? = null,

    @SerialName(value = "IntelliLinkId")
    val intelliLinkId: String? = null,

    @SerialName(value = "CiElectronicType")
    val ciElectronicType: String? = null,

    @SerialName(value = "CIElectrodeType")
    val ciElectrodeType: String? = null,

    @SerialName(value = "SurgeryDate")
    @Contextual val surgeryDate: OffsetDateTime? = null

) {

    @Serializable
    enum class SchemaId(val value: kotlin.String) {
        @SerialName(value = "Fsw/FittingLog/Ci/FittingSide/Implant/0.1.0")
        FswSlashFittingLogSlashCiSlashFittingSideSlashImplantSlash0Period1Period0("Fsw/FittingLog/Ci/FittingSide/Implant/0.1.0"),
    }
}
