/*
 * Holds operating system details that kotlinx.serialization reads from or writes to JSON, with
 * each property bound to a capitalized key; no field has a default, so a missing key fails
 * decoding.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class ComponentsFswSystemInfoOperatingSystemInfo020 (

    @SerialName("OperatingSystem")
    val operatingSystem: kotlin.String,

    @SerialName("OperatingSystemEdition")
    val operatingSystemEdition: kotlin.String,

    @SerialName("OperatingSystemVersion")
    val operatingSystemVersion: kotlin.String,

    @SerialName("OperatingSystemBuildNumber")
    val operatingSystemBuildNumber: kotlin.String,

    @SerialName("OperatingSystemArchitecture")
    val operatingSystemArchitecture: OperatingSystemArchitecture,

    @SerialName("RuntimeVersion")
    val runtimeVersion: kotlin.String

) {

    @Serializable

    enum class OperatingSystemArchitecture(val value: kotlin.Int) {


        /**
         * In JSON these entries appear as the strings "32" or "64"; the Int value is not what gets
         * serialized.
         */
        @SerialName(value = "32") _32(32),

        @SerialName(value = "64") _64(64);


    }

}
