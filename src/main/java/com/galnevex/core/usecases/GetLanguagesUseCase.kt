/*
 * Clears the cached category pages, then hands back the settings flow for the LANGUAGES setting
 * name, with each emission unwrapped into a plain Settings value.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import com.galnevex.network.cloud.repository.SettingsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLanguagesUseCase(
    private val settingsRepository: SettingsRepository,
    private val categoryPagingRepository: CategoryPagingRepository
) : FlowUseCase<Settings, Unit>() {

    override suspend fun execute(params: Unit): Flow<Settings> {
        categoryPagingRepository.clearAll()
        // A null emission makes !! throw NullPointerException, which ends the flow with that
        // error.
        return settingsRepository.getSettingItemsBySettingName("LANGUAGES").map { it!! }
    }
}
