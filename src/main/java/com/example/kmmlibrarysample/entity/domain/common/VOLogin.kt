/*
 * Groups registration, status and token values in one serializable data class, with every field
 * nullable and null by default.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * The defaults make each property optional during decoding, so a missing key becomes null.
 */
@Serializable
data class VOLogin(
    val registrationCode: String? = null,
    val registrationUrl: String? = null,
    val retryTime: Int? = null,
    val nextCheckInterval: Int? = null,
    val status: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val tokenExpires: String? = null
)
