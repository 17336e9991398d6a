package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOLogin
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key absent from the payload decodes as
 * null instead of failing; note that the key MaxRetryTime lands in retryTime.
 */
@Serializable
data class MKLogin(
    @SerialName("RegistrationCode")
    val registrationCode : String? = null,

    @SerialName("RegistrationUrl")
    val registrationUrl: String? = null,

    @SerialName("MaxRetryTime")
    val retryTime: Int? = null,

    @SerialName("NextCheckInterval")
    val nextCheckInterval: Int? = null,

    @SerialName("Status")
    val status: String? = null,

    @SerialName("AccessToken")
    val accessToken: String? = null,

    @SerialName("RefreshToken")
    val refreshToken: String? = null,

    @SerialName("TokenExpires")
    val tokenExpires: String? = null,
) {
    /**
     * Copies each field one-to-one with no checks or conversion, so nulls reach VOLogin unchanged.
     */
    fun toDomain(): VOLogin {
        return VOLogin(
            registrationCode = registrationCode,
            registrationUrl = registrationUrl,
            retryTime = retryTime,
            nextCheckInterval = nextCheckInterval,
            status = status,
            accessToken = accessToken,
            refreshToken = refreshToken,
            tokenExpires = tokenExpires
        )
    }
}
