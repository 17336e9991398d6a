/*
 * Holds an optional device id, device type and access token, serialized under the capitalized key
 * names given by each SerialName.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetHaloAuthToken(
    @SerialName("DeviceId")
    val deviceId: String? = null,

    @SerialName("DeviceType")
    val deviceType: String? = null,

    @SerialName("AccessToken")
    val accessToken: String? = null
)
