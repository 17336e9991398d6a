/*
 * Declares reading and writing user settings, either per profile or by account id with a media
 * live token, plus setting the locale.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.settings.Settings
import com.galnevex.common.domain.settings.SettingsList

import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    /**
     * fetchAlways defaults to false and isNpvrProfile to true; both the list and its items are
     * nullable, so collectors must handle nulls at each level.
     */
    suspend fun getSettings(
        profile: Int,
        fetchAlways: Boolean = false,
        isNpvrProfile: Boolean = true
    ): Flow<List<Settings?>?>

    suspend fun getSettingItemsBySettingName(settingName: String): Flow<Settings?>
    /**
     * Separate from the call above by name only, which says this lookup uses just the remote
     * source.
     */
    suspend fun getSettingItemsBySettingNameOnlyRemote(settingName: String): Flow<Settings?>
    suspend fun setSetting(
        accountId: String,
        mediaLiveToken: String,
        settingId: String,
        settingValue: String,
        listId: String
    ): Flow<Unit>

    suspend fun getSettingsList(
        accountId: String,
        mediaLiveToken: String
    ): Flow<SettingsList>

    suspend fun getSettingByName(
        accountId: String,
        mediaLiveToken: String,
        settingId: String,
        listId: String
    ): Flow<SettingsList>

    suspend fun setLocale(locale: String): Flow<Boolean>
}
