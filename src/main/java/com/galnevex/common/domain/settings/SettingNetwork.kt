package com.galnevex.common.domain.settings

import com.galnevex.common.domain.section.LanguageVariant

/**
 * uri defaults to an empty string rather than null; kids defaults to true.
 */
data class SettingNetwork(
    val id: String,
    val name: String,
    val items: List<SettingItem>,
    val title: LanguageVariant,
    val profile: Int,
    val deepLinkUri: String?,
    val resourceUri: String?,
    val kids: Boolean = true,
    val uri: String? = ""
) {
    /**
     * profile becomes order, and items map one-to-one in the same sequence.
     */
    fun toDomain(): Settings = Settings(
        id = id,
        title = title,
        name = name,
        profile = profile,
        sections = items.map { it.toDomain() },
        deeplinkUri = deepLinkUri,
        resourceUri = resourceUri,
        kids = kids,
        uri = uri,
    )
}
