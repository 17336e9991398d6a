/*
 * Serializable logout request body that nests an OAuthAccessToken under the JSON key
 * LogOutUserRequestMessage, defaulting to null.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogOutUserRequest(
    @SerialName("LogOutUserRequestMessage") val logOutUserRequestMessage: OAuthAccessToken? = null
)
