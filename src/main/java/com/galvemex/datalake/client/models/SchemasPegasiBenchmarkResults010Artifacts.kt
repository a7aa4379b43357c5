/*
 * Carries one optional integer mapped to the JSON key PegasiSharedLibrarySize, which stays null
 * when that key is absent.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SchemasPegasiBenchmarkResults010Artifacts(
    @SerialName(value = "PegasiSharedLibrarySize")
    public val pegasiSharedLibrarySize: Int? = null,
)
