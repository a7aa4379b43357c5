/*
 * Models the environment a test ran in (source branch and commit, build configuration, CPU,
 * memory, operating system and runtime) for kotlinx.serialization, mapping each property to a
 * PascalCase key.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is non-null with no default, so decoding fails when any key is missing or null.
 */
@Serializable
data class ComponentsPegasiTestEnvironment010(
    @SerialName("Branch")
    val branch: String,
    @SerialName("Commit")
    val commit: String,
    @SerialName("Configuration")
    val configuration: String,
    @SerialName("Cpu")
    val cpu: String,
    @SerialName("CpuLogicalCoreCount")
    val cpuLogicalCoreCount: Int,
    @SerialName("MachineName")
    val machineName: String,
    @SerialName("MemoryMb")
    val memoryMb: String,
    @SerialName("OsArchitecture")
    val osArchitecture: String,
    @SerialName("OsName")
    val osName: String,
    @SerialName("OsPlatform")
    val osPlatform: OsPlatform,
    @SerialName("OsVersion")
    val osVersion: String,
    @SerialName("ProcessArchitecture")
    val processArchitecture: String,
    @SerialName("RuntimeIdentifier")
    val runtimeIdentifier: String
) {
    /**
     * Platforms are matched by serial name, so an unlisted platform string fails decoding; value
     * repeats that name for plain-string use.
     */
    @Serializable
    enum class OsPlatform(val value: String) {
        @SerialName("Windows") Windows("Windows"),
        @SerialName("Linux") Linux("Linux"),
        @SerialName("Android") Android("Android"),
        @SerialName("Ios") Ios("Ios"),
        @SerialName("Macos") Macos("Macos")
    }
}
