package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.datasource.SettingElementsRemoteDataSource
import com.galnevex.network.cloud.repository.SubscriptionSettingsRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of the SubscriptionSettingsRepository interface.
 * This class is responsible for fetching subscription settings from the remote data source
 * and converting them to the domain model.
 */
class SubscriptionsSettingsRepositoryImpl(
    private val settingElementsRemoteDataSource: SettingElementsRemoteDataSource
) : SubscriptionSettingsRepository {

    /**
     * Fetches subscription settings from the remote data source and maps them to the domain model.
     *
     * @return A Flow emitting a list of Settings objects.
     */
    override suspend fun getSettings(): Flow<List<Settings>> =
        settingElementsRemoteDataSource.getSettingElements(MenuSectionTypes.SUBSCRIPTIONS).flowFlatMap { list ->
            list.orEmpty().map { it.toDomain() }
        }
}
