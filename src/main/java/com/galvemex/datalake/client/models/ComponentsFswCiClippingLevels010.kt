/*
 * Serializable model mapping capitalized keys onto a name, status strings, several integer lists
 * and one upper bound.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Only cuUpperBound is non-nullable, so its key must hold an integer value rather than null.
 */
@Serializable
data class ComponentsFswCiClippingLevels010(
    @SerialName("Name")
    val name: String?,
    @SerialName("Statuses")
    val statuses: List<String>?,
    @SerialName("Cus")
    val cus: List<Int>?,
    @SerialName("CuUpperBound")
    val cuUpperBound: Int,
    @SerialName("TargetCus")
    val targetCus: List<Int>?,
    @SerialName("MicroAmps")
    val microAmps: List<Int>?
)
