package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Operating system information
 *
 * @param operatingSystem The current OS's vendor info
 * @param operatingSystemEdition The current OS's edition.
 * @param operatingSystemVersion The current OS's version.
 * @param runtimeVersion Version of the runtime on which the app is currently running.
 * @param operatingSystemArchitecture Specifies whether the OS is 32/64-bit
 */
@Serializable
data class ComponentsFswSystemInfoOperatingSystemInfo010(

    @SerialName("OperatingSystem")
    val operatingSystem: String,

    @SerialName("OperatingSystemEdition")
    val operatingSystemEdition: String,

    @SerialName("OperatingSystemVersion")
    val operatingSystemVersion: String,

    @SerialName("OperatingSystemArchitecture")
    val operatingSystemArchitecture: OperatingSystemArchitecture,

    @SerialName("RuntimeVersion")
    val runtimeVersion: String
) {

    /**
     * Specifies whether the OS is 32/64-bit
     *
     * Values: _32,_64
     */
    @Serializable
    enum class OperatingSystemArchitecture(val value: Int) {

        /**
         * 32-bit operating system
         */
        @SerialName(value = "32")
        _32(32),

        /**
         * 64-bit operating system
         */
        @SerialName(value = "64")
        _64(64);
    }
}
