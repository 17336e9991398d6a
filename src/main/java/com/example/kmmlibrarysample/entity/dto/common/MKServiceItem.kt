/*
 * Decodes a service entry from the JSON keys ServiceId and ServiceGrouping, each defaulting to
 * null when absent.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKServiceItem(
    @SerialName("ServiceId")
    val serviceId: String? = null,
    @SerialName("ServiceGrouping")
    val serviceGrouping: Int? = null
)
