/*
 * Decodes the token endpoint's JSON reply, mapping the snake_case keys access_token and expires_in
 * onto Kotlin properties.
 */
package com.galvemex.mobilesdk.common.internal.network.accesstoken

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AccessTokenResponse(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("expires_in")
    val expiresIn: Int,
)
