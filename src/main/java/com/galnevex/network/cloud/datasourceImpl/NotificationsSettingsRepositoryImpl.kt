/*
 * Fetches notification settings from the remote source and maps each item to the domain Settings
 * type.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.datasource.SettingElementsRemoteDataSource
import com.galnevex.network.cloud.repository.NotificationsSettingsRepository
import com.galnevex.network.db.flowFlatMap

import kotlinx.coroutines.flow.Flow

class NotificationsSettingsRepositoryImpl(
    private val settingElementsRemoteDataSource: SettingElementsRemoteDataSource,
) : NotificationsSettingsRepository {
    override suspend fun getSettings(): Flow<List<Settings>> =
        settingElementsRemoteDataSource.getSettingElements(MenuSectionTypes.NOTIFICATIONS)
            .flowFlatMap {
                // A null list becomes an empty list, so callers get an empty result instead of
                // null.
                it.orEmpty().map { notification -> notification.toDomain() }
            }
}
