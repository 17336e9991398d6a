/*
 * Serializable logout request body carrying the access token as a plain string under JSON key
 * AccessToken, defaulting to null.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequest(
    @SerialName("AccessToken") val accessToken: String? = null
)
