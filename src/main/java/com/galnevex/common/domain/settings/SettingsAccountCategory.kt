/*
 * Splits one Settings object into up to four categories for the MyAccount page by sorting its
 * sections on their value string. Each category holds a copy of the original Settings that keeps
 * every other field and carries only its own sections. Categories left empty are dropped, and the
 * rest follow a fixed order.
 */
package com.galnevex.common.domain.settings

/**
 * Model that represents the category of the settings of each group for MyAccount page.
 *
 * @property name of the category group.
 * @property settings objects of the group
 */
data class SettingsAccountCategory(
    val name: SettingCategory,
    val settings: Settings
) {

    /**
     * Declaration order matches the order in which groups are added below.
     */
    enum class SettingCategory {
        MY_ACCOUNT, PARENTAL_CONTROL, INTERNET_SETTINGS, OTHER
    }

    companion object {

        /**
         * Map a [Settings] object to a List of [SettingsAccountCategory]
         *
         * @param settings to map
         * @return a list of [SettingsAccountCategory]
         */
        fun mapSettingsToSettingsAccountCategoryList(
            settings: Settings
        ): List<SettingsAccountCategory> = mutableListOf<SettingsAccountCategory>().apply {
            // One fresh list per category; each section lands in exactly one of them.
            val myAccountSettingsList = mutableListOf<SectionSettings>()
            val parentalControlSettingsList = mutableListOf<SectionSettings>()
            val internetSettingsList = mutableListOf<SectionSettings>()
            val otherSettingsList = mutableListOf<SectionSettings>()
            // Matching is exact and case-sensitive, so any value not listed, including an unknown
            // or differently cased one, falls into other; input order is kept within each group.
            settings.sections.forEach { sectionSettings ->
                when (sectionSettings.value) {
                    // My Account
                    "CHANGE_PASSWORD",
                    "USERNAME",
                    "HOUSEHOLD_ID",
                    "CHANGE_EMAIL",
                    "SYSTEM_INFORMATION" -> myAccountSettingsList.add(
                        sectionSettings
                    )
                    // Parental Control
                    "MODIFY_PIN",
                    "MODIFY_ADULT_PIN",
                    "MODIFY_CONTENT_PIN",
                    "PARENTAL_RATING" -> parentalControlSettingsList.add(
                        sectionSettings
                    )
                    // Internet Settings
                    "WIFI" -> internetSettingsList.add(sectionSettings)
                    else -> otherSettingsList.add(sectionSettings)
                }
            }
            // Empty groups are skipped, so an empty sections list yields an empty result; e.g.
            // sections WIFI and USERNAME give two entries, MY_ACCOUNT then INTERNET_SETTINGS.
            if (myAccountSettingsList.isNotEmpty()) {
                add(SettingsAccountCategory(
                    SettingCategory.MY_ACCOUNT,
                    settings.copy(sections = myAccountSettingsList)
                ))
            }
            if (parentalControlSettingsList.isNotEmpty()) {
                add(SettingsAccountCategory(
                    SettingCategory.PARENTAL_CONTROL,
                    settings.copy(sections = parentalControlSettingsList)
                ))
            }
            if (internetSettingsList.isNotEmpty()) {
                add(SettingsAccountCategory(
                    SettingCategory.INTERNET_SETTINGS,
                    settings.copy(sections = internetSettingsList)
                ))
            }
            // Other always comes last, after the three named groups.
            if (otherSettingsList.isNotEmpty()) {
                add(SettingsAccountCategory(
                    SettingCategory.OTHER,
                    settings.copy(sections = otherSettingsList)
                ))
            }
        }
    }
}
