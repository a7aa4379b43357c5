/*
 * Serializable thread record holding an ordered stack frame list and a Boolean flag under
 * capitalized keys.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails when either key is missing.
 */
@Serializable
data class SchemasPegasiExceptionLog010Threads(
    @SerialName("StackFrames")
    val stackFrames: List<SchemasPegasiExceptionLog010ThreadsStackFrames>,
    @SerialName("ThreadExceptionAttributed")
    val threadExceptionAttributed: Boolean
)
