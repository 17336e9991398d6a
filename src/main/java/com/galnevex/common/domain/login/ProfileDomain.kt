/*
 * Holds one profile's fields and can copy itself or turn into an UpdateProfileParams. Its
 * companion keeps a single shared instance that invoke() creates on demand and destroy() clears.
 */
package com.galnevex.common.domain.login

import java.io.Serializable

data class ProfileDomain(
    var id: String,
    var name: String,
    var image: Int,
    var imageName: String?,
    var edit: Boolean,
    var addMore: Boolean,
    var type: String? = "",
    var pr: String? = "",
    var pin: String? = "",
    var isAvailable: Boolean = true
) : Serializable {

    /**
     * Used by the copy constructor and by the companion's lazy creation; pr starts as "13" here,
     * while the primary constructor defaults it to "".
     */
    constructor() : this(
        id = "",
        name = "",
        image = 0,
        imageName = null,
        edit = false,
        addMore = false,
        type = "",
        pr = "13",
        pin = ""
    )

    /**
     * Delegates to the no-arg form, then overwrites every field, including isAvailable, with the
     * source's values.
     */
    constructor(profile: ProfileDomain) : this() {
        id = profile.id
        name = profile.name
        image = profile.image
        imageName = profile.imageName
        edit = profile.edit
        addMore = profile.addMore
        type = profile.type
        pr = profile.pr
        pin = profile.pin
        isAvailable = profile.isAvailable
    }

    /**
     * Null imageName, type, pr or pin become empty strings, and image receives imageName, not the
     * Int image.
     */
    fun toUpdateProfile(): UpdateProfileParams = UpdateProfileParams(
        profileId = id,
        image = imageName.orEmpty(),
        name = name,
        type = type.orEmpty(),
        pr = pr.orEmpty(),
        pin = pin.orEmpty()
    )

    companion object ProfileLogged {
        const val DELETE_PIN_CODE = "99999"

        // Null until invoke() first runs, and again after destroy().
        var instance: ProfileDomain? = null

        // Lazily creates the shared logged-in profile
        operator fun invoke(): ProfileDomain? {
            // Check and creation share the companion lock, so concurrent first callers get the
            // same instance.
            synchronized(this) {
                if (instance == null) {
                    instance = ProfileDomain()
                }
                return instance
            }
        }

        fun destroy() {
            synchronized(this) {
                instance = null
            }
        }
    }

}
