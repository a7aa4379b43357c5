/*
 * Describes one hearing-device side's CI impedance measurement fitting-log record for
 * kotlinx.serialization, with the UUID and side needing contextual serializers registered in the
 * serializers module at runtime.
 */
package com.galvemex.datalake.client.models

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the log id, side and schema id are required when decoding; the dispatcher and measurements
 * default to null and may be absent.
 */
@Serializable
data class SchemasFswFittingLogCiFittingSideImpedanceMeasurements020(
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
    @SerialName("ImpedanceMeasurements")
	val impedanceMeasurements: List<ComponentsFswCiImpedanceMeasurement010>? = null,
) {
    /**
     * 
     *
     * Values: FswSlashFittingLogSlashCiSlashFittingSideSlashImpedanceMeasurementsSlash0Period2Period0
     */
    @Serializable
    enum class SchemaId(val value: kotlin.String) {
        /**
         * The only constant, so the JSON schema id must exactly match this version string or
         * decoding fails.
         */
        @SerialName(value = "Fsw/FittingLog/Ci/FittingSide/ImpedanceMeasurements/0.2.0") FswSlashFittingLogSlashCiSlashFittingSideSlashImpedanceMeasurementsSlash0Period2Period0(value = "Fsw/FittingLog/Ci/FittingSide/ImpedanceMeasurements/0.2.0");

    }
}
