/*
 * Serializable wrapper that nests one optional OAuthAccessToken under the
 * GetOAuthAccessTokenRequestMessage JSON key, defaulting to null.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetOAuthAccessTokenRequest(
    @SerialName("GetOAuthAccessTokenRequestMessage") val getOAuthAccessTokenRequestMessage: OAuthAccessToken? = null,
)
