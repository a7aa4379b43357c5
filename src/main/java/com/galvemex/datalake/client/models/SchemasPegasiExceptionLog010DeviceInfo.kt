/*
 * Pairs required hardware and OS description strings, serialized under the keys HardwareInfo and
 * OSInfo.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchemasPegasiExceptionLog010DeviceInfo(
    @SerialName("HardwareInfo") val hardwareInfo: String,
    @SerialName("OSInfo") val osInfo: String
)
