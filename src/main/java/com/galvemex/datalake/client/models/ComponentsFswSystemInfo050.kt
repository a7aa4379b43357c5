package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SystemInfo Datalake schema
 *
 * @param operatingSystemInfo Information about the operating system
 * @param hardwareInfo Information about the hardware
 * @param hardwareInfoError Information about the hardware retrieval error
 */
@Serializable
public data class ComponentsFswSystemInfo050(
    @SerialName("OperatingSystemInfo")
    public val operatingSystemInfo: ComponentsFswSystemInfoOperatingSystemInfo020,
    @SerialName("HardwareInfo")
    public val hardwareInfo: ComponentsFswSystemInfoHardwareInfo010? = null,
    @SerialName("HardwareInfoError")
    public val hardwareInfoError: ComponentsFswSystemInfoHardwareInfoError010? = null,
)
