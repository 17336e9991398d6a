/*
 * Contract for profile-list helpers: build an extra entry from existing profiles, find unused
 * images, and resolve image resources from a build config name.
 */
package com.galnevex.common.domain

import com.galnevex.common.domain.login.ProfileDomain

interface ProfileUtilProvider {
    fun buildAddMoreProfilesItem(profiles: List<ProfileDomain>): ProfileDomain
    /**
     * Defaults to an empty list unless an implementation overrides it.
     */
    val allAvatars: List<ProfileDomain>
        get() = emptyList()
    fun getUnusedImages(profiles: List<ProfileDomain>): List<String>
    fun defineImageIdSource(buildConfigName: String): Int
    fun defineImageLinesSource(buildConfigName: String): Int
    fun getAvatarName(buildConfigName: String): String = ""

    val emptyProfile: ProfileDomain
}
