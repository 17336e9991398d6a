/*
 * Fetches the settings group named REGISTER and emits it as non-null Settings; params is ignored.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetTermsOfUseUseCase @Inject constructor(
    private val settingsRepository: SettingsRepository
) : FlowUseCase<Settings, Unit?>() {
    override suspend fun execute(params: Unit?): Flow<Settings> {
        val infoTerms = "REGISTER"
        // Calls the OnlyRemote repository variant, not the one the INFO lookup uses; a null
        // emission throws NullPointerException.
        return settingsRepository.getSettingItemsBySettingNameOnlyRemote(infoTerms).map { it!! }
    }
}
