package com.galnevex.common.domain.settings

import com.galnevex.common.domain.section.LanguageVariant

data class SettingItem(
    val id: String,
    val name: String,
    val value: String,
    val title: LanguageVariant,
    var settingId: String?,
    var values: List<String>,
    var kids: Boolean = true,
) {
    /**
     * settingId and values are not carried into the result.
     */
    fun toDomain(): SectionSettings = SectionSettings(id, title, value, name, kids)
}
