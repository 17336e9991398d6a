/*
 * Contract for settings storage: read settings by profile or by name as flows, and store settings
 * received from the network.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.settings.SettingNetwork
import com.galnevex.common.domain.settings.Settings
import kotlinx.coroutines.flow.Flow

interface SettingsInterface {
    fun getSettings(profile: Int): Flow<List<Settings>>
    fun updateSettings(settings: List<SettingNetwork>)
    fun getSettingItemsBySettingName(nameSetting: String): Flow<Settings?>
}
