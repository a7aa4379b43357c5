package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The artifacts that were present
 * @param pegasiSharedLibrarySize The size of the Pegasi shared library
 */
@Serializable
data class SchemasPegasiBenchmarkResults020Artifacts(
    @SerialName(value = "PegasiSharedLibrarySize")
    val pegasiSharedLibrarySize: Long? = null
)
