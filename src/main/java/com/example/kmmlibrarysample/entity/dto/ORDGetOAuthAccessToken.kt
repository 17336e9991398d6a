package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOLogin
import kotlinx.serialization.Serializable

/**
 * Token reply (and logout reply) message of the SSO host; responseCode "1" means success.
 */
@Serializable
data class ORDGetOAuthAccessToken(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresIn: String? = null,
    val responseCode: String? = null,
    val message: String? = null,
    val failureMessage: List<ORDFailureMessage>? = null
) {
    /**
     * Only the exact text "1" gives SUCCESS; null, "0" or any other code gives FAILURE. message
     * and failureMessage are dropped, and expiresIn passes on unchanged as text.
     */
    fun toDomain() = VOLogin(
        status = if (responseCode == "1") "SUCCESS" else "FAILURE",
        accessToken = accessToken,
        refreshToken = refreshToken,
        tokenExpires = expiresIn
    )
}
