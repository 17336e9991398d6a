/*
 * Sets the locale through the settings repository and runs the database cleaner's
 * clearAfterLanguageChange, merging both flows into one that emits the locale result.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DabataseCleanerRepository
import com.galnevex.network.cloud.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class SetLanguageUseCase(
    private val settingsRepository: SettingsRepository,
    private val databaseCleanerRepository: DabataseCleanerRepository
) : FlowUseCase<Boolean, String>() {
    override suspend fun execute(params: String): Flow<Boolean> {
        val dabatabaseCleanerObserver = databaseCleanerRepository.clearAfterLanguageChange()
        val localeObserver = settingsRepository.setLocale(params)
        // combine emits only after both flows have produced a value, then again whenever either
        // one does; the cleaner's value is dropped and the locale Boolean is passed on.
        return dabatabaseCleanerObserver.combine(localeObserver) { _, locale ->
            locale
        }
    }

}
