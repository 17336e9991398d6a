/*
 * Derives a settings audience and an NPVR flag from stored preferences and client configuration,
 * then requests settings and emits them as a list with no nulls.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSettingsUseCase(
    private val settingsRepository: SettingsRepository,
    private val clientProvider: ClientConfigurationProvider,
    private val preferenceService: PreferenceService,
) : FlowUseCase<List<Settings>, Boolean>() {

    private var GUEST = 0
    private val LOGGED_USER = 1
    private val ALL = 2

    override suspend fun execute(parameters: Boolean): Flow<List<Settings>> {
        val token = preferenceService.getPreference(PreferenceService.TOKEN)
        // The result is Guest (0) only when the token is null or blank and there is no login
        // bypass; a blank token with a bypass gives 1.
        val type = if (token.isNullOrBlank() && !clientProvider.hasLoginBypass()) GUEST else LOGGED_USER
        val npvrProfile =
            preferenceService.getPreference(PreferenceService.NPVR_PROFILE)?.lowercase() ?: "true"
        return settingsRepository.getSettings(
            type,
            isNpvrProfile = npvrProfile.contains("true")
        ).map { it!!.requireNoNulls() }
    }
}
