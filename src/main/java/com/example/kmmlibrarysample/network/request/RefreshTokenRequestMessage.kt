/*
 * Holds the partner ID, API credentials and refresh token, which serialization writes under their
 * property names.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequestMessage(
    val channelPartnerID: String,
    val apiUser: String,
    val apiPassword: String,
    val refreshToken: String
)
