/*
 * Decodes a JSON object that carries a single required error string.
 */
package com.galvemex.mobilesdk.common.internal.network.accesstoken

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiErrorResponse(
    val error: String,
)
