/*
 * Lists three platforms, each holding a wire string that equals its serial name, and adds helpers
 * that convert between those strings and the constants.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SchemasPegasiExceptionLog010Platform(val value: String) {
    @SerialName("iOS")
    iOS("iOS"),
    @SerialName("Android")
    Android("Android"),
    @SerialName("Windows")
    Windows("Windows");

    override fun toString(): String = value

    companion object {
        /**
         * Anything that is not a constant yields null, so plain strings are never encoded.
         */
        fun encode(data: Any?): String? =
            if (data is SchemasPegasiExceptionLog010Platform) data.toString() else null

        // Matches the instance itself or its value, ignoring case.
        fun decode(data: Any?): SchemasPegasiExceptionLog010Platform? = data?.let {
            // Lowercasing both sides lets "ANDROID" decode to Android; unmatched text yields null
            // from firstOrNull.
            val normalizedData = it.toString().lowercase()
            SchemasPegasiExceptionLog010Platform.values()
                .firstOrNull { value ->
                    it == value || normalizedData == value.toString().lowercase()
                }
        }
    }
}
