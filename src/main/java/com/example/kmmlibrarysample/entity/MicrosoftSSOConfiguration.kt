/*
 * Holds Microsoft SSO settings: a required OAuth type and six optional fields defaulting to null,
 * including two device types.
 */
package com.example.kmmlibrarysample.entity

data class MicrosoftSSOConfiguration(
    val oAuthType: OAuthType,
    val baseUrl: String? = null,
    val deviceId: String? = null,
    val deviceType: DeviceType? = null,
    val deviceTypeV2: DeviceType? = null,
    val redirectUri: String? = null,
    val tenantId: String? = null,
)
