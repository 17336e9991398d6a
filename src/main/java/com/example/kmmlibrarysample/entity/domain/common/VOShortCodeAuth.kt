/*
 * Groups optional code, status, interval, token and expiration values into one serializable
 * record.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Null defaults make every property optional, so decoding accepts input that omits any key.
 */
@Serializable
data class VOShortCodeAuth(
    val code: String? = null,
    val status: String? = null,
    val nextCheckInterval: Int? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expirationDate: String? = null
)
