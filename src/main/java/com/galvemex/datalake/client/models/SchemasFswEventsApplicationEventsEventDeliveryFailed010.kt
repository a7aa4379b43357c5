/*
 * Models a serializable record of a failed event delivery, mapping each property to its
 * capitalized JSON key and fixing the schema id to one enum constant.
 */
package com.galvemex.datalake.client.models

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SchemasFswEventsApplicationEventsEventDeliveryFailed010 (

    @SerialName(value = "ApplicationRunId")
    @Contextual
    val applicationRunId: UUID,

    @SerialName(value = "Event_SchemaId")
    val eventSchemaId: kotlin.String,

    @SerialName(value = "Message")
    val message: kotlin.String,

    @SerialName(value = "StackTrace")
    val stackTrace: kotlin.String,

    @SerialName(value = "SchemaId")
    val schemaId: SchemasFswEventsApplicationEventsEventDeliveryFailed010.SchemaId,

    @SerialName(value = "Dispatcher")
    val dispatcher: ComponentsDispatcher010? = null

) {

    /**
     * With one constant, decoding any other SchemaId string fails.
     */
    @Serializable
    public enum class SchemaId(val value: kotlin.String) {

        @SerialName(value = "Fsw/Events/ApplicationEvents/EventDeliveryFailed/0.1.0")
        FswSlashEventsSlashApplicationEventsSlashEventDeliveryFailedSlash0Period1Period0("Fsw/Events/ApplicationEvents/EventDeliveryFailed/0.1.0");

    }

}
