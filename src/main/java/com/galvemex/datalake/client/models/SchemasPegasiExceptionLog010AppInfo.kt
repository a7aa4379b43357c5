/*
 * Records an app's version number, build number and platform under capitalized JSON keys; the
 * platform's serializer is looked up contextually.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchemasPegasiExceptionLog010AppInfo(
    @SerialName("VersionNumber") val versionNumber: String,
    @SerialName("BuildNumber") val buildNumber: String,
    @SerialName("Platform") @Contextual val platform: SchemasPegasiExceptionLog010Platform
)
