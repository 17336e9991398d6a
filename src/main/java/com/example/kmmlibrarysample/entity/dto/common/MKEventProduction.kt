/*
 * Describes an event production's identifiers and its services, mapped to capitalized JSON keys.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any key still decodes; a missing services key
 * leaves null, not an empty list.
 */
@Serializable
data class MKEventProduction(
    @SerialName("Id") val id: String? = null,
    @SerialName("ExternalId") val externalId: String? = null,
    @SerialName("Services") val services: List<MKService>? = null
)
