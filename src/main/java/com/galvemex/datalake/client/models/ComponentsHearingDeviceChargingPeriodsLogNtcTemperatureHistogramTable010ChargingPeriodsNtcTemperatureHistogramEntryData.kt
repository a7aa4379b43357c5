/*
 * Holds the histogram as a plain integer list under the serialized key HistogramValues, with no
 * length or value range enforced.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ComponentsHearingDeviceChargingPeriodsLogNtcTemperatureHistogramTable010ChargingPeriodsNtcTemperatureHistogramEntryData(
    @SerialName("HistogramValues") val histogramValues: List<Int>
)
