/*
 * Holds one charging-period entry as a JSON record. Every field is required with no default,
 * contextId and capturedAt need the contextual UUID and OffsetDateTime adapters, and the enums
 * encode by serial name.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One charging period of a device: one entry of the device's rolling log, captured (read from the device) at [capturedAt]. */
@Serializable
data class SchemasMobileSdkHealthChargingPeriodTimeTable010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("CapturedAt")
    @Contextual
    val capturedAt: OffsetDateTime,
    @SerialName("BootCycleId")
    val bootCycleId: Long,
    @SerialName("StartTime")
    val startTime: Int,
    @SerialName("Duration")
    val duration: Int,
    @SerialName("State")
    val state: State,
    @SerialName("SequenceNumber")
    val sequenceNumber: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * A state string outside these three names fails decoding, as State has no default to fall
     * back on.
     */
    @Serializable
    enum class State(val value: String) {
        @SerialName("NotCharging") NotCharging("NotCharging"),
        @SerialName("Charging") Charging("Charging"),
        @SerialName("FullyCharged") FullyCharged("FullyCharged");
    }

    /**
     * Its single constant pins schemaId to this schema path.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/Health/ChargingPeriodTimeTable/0.1.0") MobileSdkSlashHealthSlashChargingPeriodTimeTableSlash0Period1Period0("MobileSdk/Health/ChargingPeriodTimeTable/0.1.0");
    }
}
