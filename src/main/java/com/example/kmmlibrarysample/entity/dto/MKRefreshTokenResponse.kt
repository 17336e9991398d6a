/*
 * Decodes a JSON body's AccessToken and RefreshToken fields, and either token stays null when its
 * key is absent.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKRefreshTokenResponse(
    @SerialName("AccessToken")
    val accessToken: String? = null,
    @SerialName("RefreshToken")
    val refreshToken: String? = null
)
