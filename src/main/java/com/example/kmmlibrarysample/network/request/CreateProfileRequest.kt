/*
 * Holds profile-creation fields as a kotlinx.serialization body, mapping each Kotlin property to a
 * capitalised JSON key such as Pin or AdditionalFields; every field is nullable and defaults to
 * null, so a caller can set only the ones it needs.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.entity.dto.common.MKAdditionalField
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateProfileRequest(
    @SerialName("UserCreated")
    val isUserCreated:Boolean? = null,
    @SerialName("Name")
    val name:String? = null,
    @SerialName("Image")
    val image:String? = null,
    @SerialName("Pin")
    val pin:String? = null,
    @SerialName("AdditionalFields")
    val additionalFields: MKAdditionalField?= null,
    @SerialName("Images")
    val images: List<MKImage>? = null
)
