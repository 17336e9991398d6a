package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.Serializable

/**
 * reqToken defaults to null, so it's omitted unless encodeDefaults is enabled.
 */
@Serializable
data class MKShortCodeAuthPayload(
    val deviceType: String, // Device type of the current device
    val deviceId: String,
    val tenantId: String,
    val reqToken: String? = null // Optional
)
