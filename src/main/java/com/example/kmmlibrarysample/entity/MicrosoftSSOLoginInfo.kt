/*
 * Carries tokens, expiry and device details for a Microsoft SSO login; every field defaults to
 * null.
 */
package com.example.kmmlibrarysample.entity

data class MicrosoftSSOLoginInfo(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresIn: String? = null,
    val deviceId: String? = null,
    val deviceType: DeviceType? = null,

    )
