/*
 * Holds one impedance measurement record for kotlinx.serialization, mapping PascalCase input keys
 * onto properties.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ComponentsFswCiImpedanceMeasurement010(
    @SerialName("RawImpedances")
    val rawImpedances: List<List<Int>>?,
    @SerialName("InKOhms")
    val inKOhms: List<Double>?,
    @SerialName("ImpedancesMeasurementAlgorithmVersion")
    val impedancesMeasurementAlgorithmVersion: String?,
    @SerialName("EfiPattern")
    val efiPattern: String?,
    @SerialName("ImpactedIndices")
    val impactedIndices: List<Int>?,
    @SerialName("MeasurementKey")
    @Contextual
    val measurementKey: OffsetDateTime,
    @SerialName("Source")
    val source: String,
    @SerialName("SourceVersion")
    val sourceVersion: String?,
)
