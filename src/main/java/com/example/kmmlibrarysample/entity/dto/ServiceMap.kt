/*
 * Holds a service map decoded with kotlinx.serialization, mapping the capitalized JSON keys onto
 * Kotlin properties.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to an empty string or a new nested
 * object.
 */
@Serializable
data class ServiceMap(
    @SerialName("Id")
    val id: String? = "",
    @SerialName("Services")
    val services: Services? = Services(),
    @SerialName("Prefixes")
    val prefixes: Prefixes? = Prefixes(),
    @SerialName("ClientProperties")
    val clientProperties: ClientProperties? = ClientProperties(),
    @SerialName("ReleaseSlot")
    val releaseSlot: String? = ""
)
