/*
 * Fetches the settings group named INFO from the settings repository and emits it as non-null
 * Settings; params is ignored.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetTermsAndConditionsUseCase @Inject constructor(
    private val settingsRepository: SettingsRepository
) : FlowUseCase<Settings, Unit?>() {
    override suspend fun execute(params: Unit?): Flow<Settings> {
        val infoKey = "INFO"
        // A null emission throws NullPointerException inside the map, failing the flow.
        return settingsRepository.getSettingItemsBySettingName(infoKey).map { it!! }
    }
}
