/*
 * Carries a device's operating system and brand name as JSON with capitalized keys; either field
 * may be null.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKDeviceInfo(
    @SerialName("OperatingSystem") val operatingSystem: String? = null,
    @SerialName("BrandName") val brandName: String? = null
)
