/*
 * Describes a profile settings page; Gson fills its sections from either a "sections" or an
 * "items" key.
 */
package com.galnevex.common.domain.settings

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.section.LanguageVariant

/**
 * Model class for profile settings
 */
data class Settings(
    var id: String,
    var title: LanguageVariant,
    var name: String,
    var profile: Int,
    @SerializedName(value = "sections", alternate = ["items"])
    var sections: List<SectionSettings>,
    var deeplinkUri: String?,
    var resourceUri: String?,
    var notificationNumber: Int = 0,
    var hasToShowBadge: Boolean = false,
    val kids: Boolean = true,
    val uri: String? = ""
) {
    /**
     * No-argument form: text fields empty, numbers zero, badge off, kids true, nullable URIs empty
     * rather than null.
     */
    constructor() : this("", LanguageVariant("", "", "", "", "", "", ""), "", 0,
        listOf(), "", "", 0, false, true, "")
}
