package com.galnevex.common.domain.settings

/**
 * Model class for user preferences info
 */
data class SettingsPreferences(
    val preferenceId: String,
    val preferenceValue: String
)
