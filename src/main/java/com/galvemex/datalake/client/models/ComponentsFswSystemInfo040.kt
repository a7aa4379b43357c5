package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Description: SystemInfo object.
 * @param operatingSystemInfo SystemInfo OperatingSystemInfo object.
 * @param hardwareInfo SystemInfo HardwareInfo object.
 * @param hardwareInfoError SystemInfo HardwareInfoError object.
 */
@Serializable
data class ComponentsFswSystemInfo040 (
    @SerialName("OperatingSystemInfo")
    val operatingSystemInfo: ComponentsFswSystemInfoOperatingSystemInfo010,
    @SerialName("HardwareInfo")
    val hardwareInfo: ComponentsFswSystemInfoHardwareInfo010? = null,
    @SerialName("HardwareInfoError")
    val hardwareInfoError: ComponentsFswSystemInfoHardwareInfoError010? = null
)
