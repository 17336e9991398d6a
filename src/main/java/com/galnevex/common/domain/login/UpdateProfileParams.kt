/*
 * Immutable profile update request that converts into a create request or back into a
 * ProfileDomain.
 */
package com.galnevex.common.domain.login

data class UpdateProfileParams(
    val profileId: String,
    val image: String,
    val name: String,
    val type: String,
    val pr: String,
    val pin: String
) {
    /**
     * Drops profileId; every other field passes through unchanged.
     */
    fun toCreateProfileParams(): CreateProfileParams = CreateProfileParams(
        image = image,
        name = name,
        type = type,
        pr = pr,
        pin = pin,
    )

    /**
     * The image string becomes imageName, the caller supplies the Int image and edit, addMore is
     * always false, and isAvailable keeps its default true.
     */
    fun toProfileDomain(imageRes: Int, edit: Boolean): ProfileDomain = ProfileDomain(
        id = profileId,
        name = name,
        image = imageRes,
        imageName = image,
        edit = edit,
        addMore = false,
        type = type,
        pr = pr,
        pin = pin
    )
}
