/*
 * Maps a JSON profile object, with capitalized keys such as "Id" and "Pin", onto lower-camel
 * Kotlin properties through kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.dto.common.MKAdditionalField
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that omits any of these keys still decodes,
 * and the caller must null-check each field.
 */
@Serializable
data class MKCreateProfileResponse(
    @SerialName("Id") val id: String? = null,
    @SerialName("UserCreated") val isUserCreated: Boolean? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("Image") val image: String? = null,
    @SerialName("Pin") val pin: String? = null,
    @SerialName("AdditionalFields") val additionalFields: MKAdditionalField? = null,
    @SerialName("Images") val images: List<MKImage>? = null
)
