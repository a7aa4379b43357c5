/*
 * Serializable model pairing a name with a list of electrode mode strings.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Both keys may hold null values.
 */
@Serializable
data class ComponentsFswCiElectrodeStatuses010(
    @SerialName("Name")
    val name: String?,
    @SerialName("ElectrodeModes")
    val electrodeModes: List<String>?
)
