package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DRM protection-related settings.
 *
 * @property widevineDeviceSecurityLevels Security levels for Widevine.
 */
@Serializable
data class MKDRMProtectionSettings(
    @SerialName("WidevineDeviceSecurityLevels")
    val widevineDeviceSecurityLevels: MKWidevineDeviceSecurityLevels? = null
)
