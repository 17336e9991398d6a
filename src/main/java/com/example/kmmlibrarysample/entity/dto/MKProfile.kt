package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOProfile
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload missing any key still decodes; SerialName maps the
 * capitalised wire keys.
 */
@Serializable
data class MKProfile(
    @SerialName("Id") val id: String? = null,
    @SerialName("UserCreated") val isUserCreated: Boolean? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("Image") val imageName: String? = null,
    @SerialName("Pin") val pin: String? = null
) {
    // The profile id fills both of the first two slots; a non-empty pin marks the profile as protected
    fun toDomain() = VOProfile(
        id,
        id,
        imageName,
        name,
        pin.isNullOrEmpty().not()
    )
}
