/*
 * Holds device registration details, serialized with PascalCase JSON keys.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is mutable and defaults to null, so an instance can be created empty and filled in
 * later.
 */
@Serializable
data class DeviceRegistration (
    @SerialName("RegistrationCode")
    var registrationCode: String? = null,
    @SerialName("DeviceId")
    var deviceId: String? = null,
    @SerialName("DeviceType")
    var deviceType: String? = null,
    @SerialName("TenantId")
    var tenantId: String? = null
)
