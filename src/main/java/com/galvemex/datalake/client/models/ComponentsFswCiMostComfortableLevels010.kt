/*
 * Holds one named set of integer lists plus two integer limits, mapped to the input's keys by
 * @SerialName; only the two Int fields reject null.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so a default-configured Json decoder rejects input that lacks any
 * key.
 */
@Serializable
data class ComponentsFswCiMostComfortableLevels010 (

    @SerialName(value = "Name")
    val name: String?,

    @SerialName(value = "MaxCuForPw")
    val maxCuForPw: Int,

    @SerialName(value = "Cus")
    val cus: List<Int>?,

    @SerialName(value = "CuUpperBound")
    val cuUpperBound: Int,

    @SerialName(value = "TargetCus")
    val targetCus: List<Int>?,

    @SerialName(value = "MicroAmps")
    val microAmps: List<Int>?

)
