/*
 * Serializable request holding nullable device, tenant and jwt strings; all but jwt are serialized
 * under capitalized keys such as TenantId.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetMKAuthTokens(
    @SerialName("DeviceId") val deviceId: String? = null,
    @SerialName("DeviceType") val deviceType: String? = null,
    @SerialName("TenantId") val tenant: String? = null,
    val jwt: String? = null
)
