/*
 * Holds the details of the machine and build a test ran on, read from and written to JSON with
 * kotlinx.serialization. Each property maps to a PascalCase JSON key. No property has a default,
 * so decoding fails if any key is missing.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ComponentsPegasiTestEnvironment020(
    @SerialName("Branch") val branch: String,
    @SerialName("Commit") val commit: String,
    @SerialName("Configuration") val configuration: String,
    @SerialName("Cpu") val cpu: String,
    @SerialName("CpuLogicalCoreCount") val cpuLogicalCoreCount: Int,
    @SerialName("MachineName") val machineName: String,
    @SerialName("MemoryMb") val memoryMb: String,
    @SerialName("OsArchitecture") val osArchitecture: String,
    @SerialName("OsName") val osName: String,
    @SerialName("OsPlatform") val osPlatform: OsPlatform,
    @SerialName("OsVersion") val osVersion: String,
    @SerialName("ProcessArchitecture") val processArchitecture: String,
    @SerialName("RuntimeIdentifier") val runtimeIdentifier: String,
) {
    /**
     * Each constant's SerialName equals its value string, so JSON text and value match. This code
     * does not map unlisted platform names to Other.
     */
    @Serializable
    enum class OsPlatform(val value: String) {
        @SerialName("Windows")
        Windows("Windows"),
        @SerialName("Linux")
        Linux("Linux"),
        @SerialName("Android")
        Android("Android"),
        @SerialName("Ios")
        Ios("Ios"),
        @SerialName("Macos")
        Macos("Macos"),
        @SerialName("Other")
        Other("Other")
    }
}
