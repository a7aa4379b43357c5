/*
 * Serializable holder for one optional size, read from the JSON key "PegasiSharedLibrarySize"; it
 * stays null when the key is absent.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SchemasPegasiBenchmarkResults030Artifacts(
  @SerialName(value = "PegasiSharedLibrarySize")
  public val pegasiSharedLibrarySize: kotlin.Long? = null,
)
