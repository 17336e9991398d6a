/*
 * Carries a video's availability on a service as a serializable record whose fields are all
 * optional.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding accept input that omits any field.
 */
@Serializable
data class VOServiceAvailability(
    val videoId: String? = null,
    val serviceId: String? = null,
    val startTime: Long? = null,
    val availabilityProperties: String? = null,
    val categories: String? = null,
    val images: List<VOAttachment>? = null
)
