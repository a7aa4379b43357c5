/*
 * Serializable record with only a schema id; decoding accepts only the PiiTest string below.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Test record of the self-test consent scenario; it carries only its schema id. */
@Serializable
data class SchemasPiiTest010(
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("PiiTest/0.1.0") PiiTestSlash0Period1Period0("PiiTest/0.1.0");
    }
}
