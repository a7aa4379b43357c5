/*
 * Models one firmware-updated application event as a kotlinx.serialization record, mapping
 * PascalCase JSON keys onto Kotlin properties.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields marked Contextual need serializers registered in the format's SerializersModule, or
 * encoding and decoding fail; Dispatcher and UpdatedDevices may be absent and then decode as null.
 */
@Serializable
data class SchemasFswEventsApplicationEventsHiFirmwareUpdated010(
    @SerialName("ApplicationRunId")
    @Contextual
    val applicationRunId: UUID,
    @SerialName("Timestamp")
    @Contextual
    val timestamp: OffsetDateTime,
    @SerialName("FittingDevice")
    @Contextual
    val fittingDevice: ComponentsFswFittingDeviceType010,
    @SerialName("IsParallelUpdate")
    val isParallelUpdate: Boolean,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
    @SerialName("Dispatcher")
    val dispatcher: ComponentsDispatcher010? = null,
    @SerialName("UpdatedDevices")
    val updatedDevices: List<ComponentsFswHearingDeviceFWUpdate010>? = null
) {
    /**
     * With one constant, decoding accepts only this exact schema string and rejects any other
     * value.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("Fsw/Events/ApplicationEvents/HiFirmwareUpdated/0.1.0")
        FswSlashEventsSlashApplicationEventsSlashHiFirmwareUpdatedSlash0Period1Period0("Fsw/Events/ApplicationEvents/HiFirmwareUpdated/0.1.0"),
    }
}
