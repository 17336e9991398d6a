/*
 * Clears the category paging repository, then returns the LANGUAGES settings flow, turning each
 * nullable emission into a non-null Settings for the splash caller.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import com.galnevex.network.cloud.repository.SettingsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLanguagesForSplashUseCase(
    private val settingsRepository: SettingsRepository,
    private val categoryPagingRepository: CategoryPagingRepository
) : FlowUseCase<Settings, Unit>() {

    override suspend fun execute(params: Unit): Flow<Settings> {
        // This runs as soon as execute is called, before anything collects the returned flow.
        categoryPagingRepository.clearAll()
        return settingsRepository.getSettingItemsBySettingName("LANGUAGES").map { it!! }
    }
}
