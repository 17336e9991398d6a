/*
 * Decodes a JSON profile with capitalized keys into a geo code, a multicast endpoint and an audio
 * base URI.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to the defaults, while an explicit JSON null stays null.
 */
@Serializable
data class EASProfile(
    @SerialName("GeoCode")
    val geoCode: String? = "",
    @SerialName("MulticastEndpoint")
    val multicastEndpoint: MulticastEndpoint? = MulticastEndpoint(),
    @SerialName("AudioBaseUri")
    val audioBaseUri: String? = ""
)
