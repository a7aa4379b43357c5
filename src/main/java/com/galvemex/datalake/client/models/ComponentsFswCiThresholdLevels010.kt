package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Threshold levels setting
 *
 */
@Serializable
data class ComponentsFswCiThresholdLevels010(

    /* 
    A human readable string containing a description of the setting. 
    */
    @SerialName("Name") 
    val name: String?,

    /* Threshold level pin types */
    @SerialName("ThresholdLevelPinTypes") 
    val thresholdLevelPinTypes: List<String>?,

    /* Cochlear units for each pin */
    @SerialName("Cus") 
    val cus: List<Int>?,

    /* Upper bound for threshold level in cochlear units */
    @SerialName("CuUpperBound") 
    val cuUpperBound: Int,

    @SerialName("TargetCus") 
    val targetCus: List<Int>?,

    /* Microamps corresponding to the level of the CUs. */
    @SerialName("MicroAmps") 
    val microAmps: List<Int>?,

)
