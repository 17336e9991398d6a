package com.galnevex.common.domain.settings

/**
 * Model class for user Favorites List
 */
class SettingsFavoritesList(
    val originalId: String?
)
