/*
 * Serializable wrapper that nests an optional OAuthAccessToken under the
 * AnonymizeAccountRequestMessage key, defaulting to null when absent.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnonymizeAccountRequestMessage(
    @SerialName("AnonymizeAccountRequestMessage")
    val anonymizeAccountRequestMessage: OAuthAccessToken? = null
)
