/*
 * Holds build metadata for a Rust build as a serializable data class, mapping its PascalCase keys
 * to Kotlin properties.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchemasPegasiExceptionLog010RustBuildInfo(
    @Contextual
    @SerialName("BuildTime")
    val buildTime: OffsetDateTime,
    @SerialName("Target")
    val target: String,
    @SerialName("RustCVersion")
    val rustCVersion: String,
    @SerialName("PackageName")
    val packageName: String,
    @SerialName("PackageVersion")
    val packageVersion: String,
    @SerialName("BuildProfile")
    val buildProfile: String,
    @SerialName("GitVersion")
    val gitVersion: String,
    @SerialName("CIBuildNumber")
    val ciBuildNumber: String,
)
