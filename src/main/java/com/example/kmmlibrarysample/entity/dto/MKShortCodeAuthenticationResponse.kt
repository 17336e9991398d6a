/*
 * Maps a JSON short-code authentication reply onto a data class with kotlinx.serialization; every
 * field is nullable and defaults to null, so keys missing from the reply decode without error.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Some properties differ from their JSON keys, such as MaxRetryTime becoming retryTime and
 * TokenExpires becoming expirationDate, which stays an unparsed String.
 */
@Serializable
data class MKShortCodeAuthenticationResponse(
    @SerialName("RegistrationCode")
    val registrationCode: String? = null,

    @SerialName("MaxRetryTime")
    val retryTime: Int? = null,

    @SerialName("NextCheckInterval")
    val nextCheckInterval: Int? = null,

    @SerialName("RegistrationUrl")
    val registrationUrl: String? = null,

    @SerialName("Status")
    val status: String? = null,

    @SerialName("AccessToken")
    val accessToken: String? = null,

    @SerialName("RefreshToken")
    val refreshToken: String? = null,

    @SerialName("TokenExpires")
    val expirationDate: String? = null
)
