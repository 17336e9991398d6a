/*
 * Carries the Widevine SD security level from JSON; an absent key leaves it null.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKWidevineDeviceSecurityLevels(
    @SerialName("SD") val sd: String? = null
)
