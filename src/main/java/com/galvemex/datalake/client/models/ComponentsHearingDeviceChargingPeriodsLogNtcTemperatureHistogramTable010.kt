/*
 * Serializable record pairing a charging-periods log sequence number with its Ntc temperature
 * histogram entry, under PascalCase serialized keys.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails when either key is missing from the input.
 */
@Serializable
data class ComponentsHearingDeviceChargingPeriodsLogNtcTemperatureHistogramTable010(
    @SerialName("ChargingPeriodsLogSequenceNumber") val chargingPeriodsLogSequenceNumber: Int,
    @SerialName("ChargingPeriodsNtcTemperatureHistogramEntryData") val chargingPeriodsNtcTemperatureHistogramEntryData: ComponentsHearingDeviceChargingPeriodsLogNtcTemperatureHistogramTable010ChargingPeriodsNtcTemperatureHistogramEntryData
)
