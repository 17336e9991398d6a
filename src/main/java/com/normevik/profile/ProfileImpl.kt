/*
 * Builds profile items for avatar selection from the avatar names in
 * BuildConfig.DEFAULT_PROFILE_AVATARS. Config names such as "Boy" are normalized by getAvatarName
 * into "avatar_boy" keys. defineImageIdSource then turns those keys into drawable ids.
 * getUnusedImages drops every key already held by an existing profile. buildAddMoreProfilesItem
 * builds the "add more" tile from the first key that remains. emptyProfile builds a placeholder
 * profile from the stored username.
 */
package com.normevik.profile

import com.normevik.BuildConfig
import com.normevik.R
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.login.ProfileDomain
import java.util.Locale

class ProfileImpl(
    private val preferenceService: PreferenceService
) : ProfileUtilProvider {

    /**
     * The tile gets the first unused avatar key, e.g. "avatar_girl" when only "avatar_boy" is
     * taken. first() throws NoSuchElementException once every avatar is in use.
     */
    override fun buildAddMoreProfilesItem(it: List<ProfileDomain>): ProfileDomain {
        val accountProfile = getUnusedImages(it)
        val imageName = accountProfile.first()
        return ProfileDomain(
            id = "",
            name = "",
            image = defineImageIdSource(imageName),
            imageName = imageName,
            edit = false,
            addMore = true,
            type = DEFAULT_PROFILE_TYPE,
            pr = DEFAULT_PROFILE_PR
        )
    }

    /**
     * Builds a fresh list on each read, with ids "0", "1", … in config order. image uses the
     * normalized key, but imageName keeps the raw config name.
     */
    override val allAvatars: List<ProfileDomain> get() {
        val accountProfile = mutableListOf<ProfileDomain>()
        BuildConfig.DEFAULT_PROFILE_AVATARS.mapIndexed { index, name ->
            accountProfile.add(
                ProfileDomain().copy(
                    id = index.toString(),
                    name = "",
                    image = defineImageIdSource(getAvatarName(name)),
                    imageName = name
                )
            )
        }
        return accountProfile
    }

    /**
     * With config ["Boy", "Girl"] and one profile whose imageName is "avatar_boy", the result is
     * ["avatar_girl"]. A profile only matches when its imageName is the normalized key.
     */
    override fun getUnusedImages(it: List<ProfileDomain>): List<String> {
        val arrayList = ArrayList<String>()

        BuildConfig.DEFAULT_PROFILE_AVATARS.map {
            arrayList.add(
                getAvatarName(it)
            )
        }

        // remove drops a single occurrence, so a name listed twice in the config stays available
        // after one profile uses it.
        for (account in it) {
            if (arrayList.contains(account.imageName)) {
                arrayList.remove(account.imageName)
            }
        }
        return arrayList
    }

    /**
     * Expects normalized keys: a raw config name like "boy" falls through to the placeholder.
     */
    override fun defineImageIdSource(name: String) = when (name) {
        "avatar_boy" -> R.drawable.avatar_boy_b
        "avatar_girl" -> R.drawable.avatar_girl_b
        "avatar_grama" -> R.drawable.avatar_grama_b
        "avatar_grapa" -> R.drawable.avatar_grapa_b
        "avatar_man" -> R.drawable.avatar_man_b
        "avatar_man1" -> R.drawable.avatar_man1_b
        "avatar_m_teen" -> R.drawable.avatar_m_teen_b
        "avatar_teen" -> R.drawable.avatar_teen_b
        "avatar_woman" -> R.drawable.avatar_woman_b
        "avatar_woman1" -> R.drawable.avatar_woman1_b
        else -> R.drawable.avatar_placeholder
    }

    /**
     * Returns the same drawable for every key as defineImageIdSource.
     */
    override fun defineImageLinesSource(name: String) = when (name) {
        "avatar_boy" -> R.drawable.avatar_boy_b
        "avatar_girl" -> R.drawable.avatar_girl_b
        "avatar_grama" -> R.drawable.avatar_grama_b
        "avatar_grapa" -> R.drawable.avatar_grapa_b
        "avatar_man" -> R.drawable.avatar_man_b
        "avatar_man1" -> R.drawable.avatar_man1_b
        "avatar_m_teen" -> R.drawable.avatar_m_teen_b
        "avatar_teen" -> R.drawable.avatar_teen_b
        "avatar_woman" -> R.drawable.avatar_woman_b
        "avatar_woman1" -> R.drawable.avatar_woman1_b
        else -> R.drawable.avatar_placeholder
    }

    /**
     * Locale.ROOT keeps lowercasing independent of the device language. Names that are not listed
     * come back unchanged, with their original case.
     */
    override fun getAvatarName(buildConfigName: String): String {
        return when (buildConfigName.lowercase(Locale.ROOT)) {
            "boy" -> "avatar_boy"
            "girl" -> "avatar_girl"
            "grama" -> "avatar_grama"
            "grapa" -> "avatar_grapa"
            "man" -> "avatar_man"
            "man1" -> "avatar_man1"
            "m_teen" -> "avatar_m_teen"
            "teen" -> "avatar_teen"
            "woman" -> "avatar_woman"
            "woman1" -> "avatar_woman1"
            else -> buildConfigName
        }
    }

    /**
     * Reads the "username" preference on each access. A missing value gives an empty name.
     */
    override val emptyProfile: ProfileDomain get() {
        val currentUsername = preferenceService.getPreference("username")
        return ProfileDomain(
            id = "w",
            name = currentUsername ?: "",
            image = R.drawable.profile_user_icon,
            imageName = null,
            edit = false,
            addMore = false
        )
    }

    companion object {
        /**
         * Used as the pr and type of the "add more" tile.
         */
        const val DEFAULT_PROFILE_PR = "12"
        const val DEFAULT_PROFILE_TYPE = "Normal"
    }

}
