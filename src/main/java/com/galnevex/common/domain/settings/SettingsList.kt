package com.galnevex.common.domain.settings

/**
 * Model class for user settings: favorites list and preferences
 */
class SettingsList(
    val favoritesList: SettingsFavoritesList?,
    val preferences: List<SettingsPreferences>?
)
