/*
 * Wraps the refresh-token request message so serialization nests it under the field name
 * RefreshTokenRequestMessage.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenPayload(
    @SerialName("RefreshTokenRequestMessage")
    val refreshTokenRequestMessage: RefreshTokenRequestMessage
)
