/*
 * Declares suspending remote settings calls, all returning Flows. They read settings lists by
 * account id and media-live token, write a setting value, set the locale, and read setting
 * elements or one setting's items by name.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.settings.SettingNetwork
import com.galnevex.common.domain.settings.Settings
import com.galnevex.common.domain.settings.SettingsList
import kotlinx.coroutines.flow.Flow

interface SettingElementsRemoteDataSource {
    /**
     * Get Setting by Id List
     */
    suspend fun getSettingByName(
        accountId: String,
        mediaLiveToken: String,
        settingId: String,
        listId: String
    ): Flow<SettingsList>

    /**
     * Needs only the account id and the token, unlike getSettingByName, yet emits the same
     * SettingsList type.
     */
    suspend fun getSettingsListId(
        accountId: String,
        mediaLiveToken: String
    ):Flow<SettingsList>

    /**
     * Emits a Boolean result for the locale string passed in.
     */
    suspend fun setLocale(locale: String): Flow<Boolean>

    // Get Settings
    suspend fun getSettingElements(type: MenuSectionTypes = MenuSectionTypes.SETTINGS): Flow<List<SettingNetwork>?>

    /**
     * Addresses the setting by accountId, mediaLiveToken, settingId and listId, and emits Unit, so
     * it signals completion without a value.
     */
    suspend fun setSetting(
        accountId: String,
        mediaLiveToken: String,
        settingId: String,
        settingValue: String,
        listId: String
    ):Flow<Unit>

    /**
     * The emitted Settings is nullable.
     */
    suspend fun getSettingItemsBySettingName(settingName: String): Flow<Settings?>
}
