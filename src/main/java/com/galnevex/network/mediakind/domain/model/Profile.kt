package com.galnevex.network.mediakind.domain.model

import com.galnevex.common.domain.login.ProfileDomain
import com.google.gson.annotations.SerializedName

/**
 * A profile of the household as the back end lists it; its image is the avatar's name.
 */
data class Profile(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("image") val image: String?
) {
    fun toDomain() = ProfileDomain(
        id = id.orEmpty(),
        name = name.orEmpty(),
        image = 0,
        imageName = image,
        edit = false,
        addMore = false
    )
}
