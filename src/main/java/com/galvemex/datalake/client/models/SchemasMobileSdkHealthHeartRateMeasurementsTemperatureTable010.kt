/*
 * Holds the two temperatures logged with a heart rate entry, temperatureBte and temperatureIte, as
 * one JSON record; every field is required, and contextId and capturedAt need the contextual
 * adapters.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The temperatures measured with a heart rate: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthHeartRateMeasurementsTemperatureTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("TemperatureBte")
    val temperatureBte: Int,
    @SerialName("TemperatureIte")
    val temperatureIte: Int,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * With one constant, schemaId always serializes to this path, and decoding any other value
     * fails.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/HeartRateMeasurementsTemperatureTable/0.1.0") MobileSdkSlashHealthSlashHeartRateMeasurementsTemperatureTableSlash0Period1Period0("MobileSdk/Health/HeartRateMeasurementsTemperatureTable/0.1.0");
    }
}
