/*
 * Serializable stack frame that keeps its details as a free-form string-to-string map under the
 * FrameInfo key.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchemasPegasiExceptionLog010ThreadsStackFrames(
    @SerialName("FrameInfo")
    val frameInfo: Map<String, String>
)
