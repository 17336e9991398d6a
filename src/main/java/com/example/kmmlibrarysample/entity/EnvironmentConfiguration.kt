/*
 * Holds one environment's settings: host, auth and refresh tokens with expiry, and player URL,
 * plus three optional values defaulting to null.
 */
package com.example.kmmlibrarysample.entity

data class EnvironmentConfiguration(
    val name: String,
    val host: String,
    val authToken: String,
    val refreshToken: String,
    val tokenExpiration: String,
    val playerUrl: String,
    val translationsBasePath: String? = null,
    val originHeader: String? = null,
    val profile: Boolean? = null,
)
