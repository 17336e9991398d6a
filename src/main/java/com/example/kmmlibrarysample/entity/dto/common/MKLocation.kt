/*
 * Declares a serializable location record whose capitalized JSON keys map onto camel-case Kotlin
 * properties.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKLocation(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("ExternalId")
    val externalId: String? = null,
    @SerialName("LocationType")
    val locationType: String? = null,
    @SerialName("Name")
    val name: List<MKCulturedString>? = null,
    @SerialName("Description")
    val description: List<MKCulturedString>? = null,
    @SerialName("Address")
    val address: List<MKCulturedString>? = null,
    @SerialName("City")
    val city: List<MKCulturedString>? = null,
    @SerialName("State")
    val state: List<MKCulturedString>? = null,
    @SerialName("Country")
    val country: List<MKCulturedString>? = null
)
