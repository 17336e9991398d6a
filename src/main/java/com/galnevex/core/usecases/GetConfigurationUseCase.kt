/*
 * Provides the configuration list as a flow, after first triggering the time-shifting service
 * request. The Boolean parameter is passed unchanged to the configuration repository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ConfigurationRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import kotlinx.coroutines.flow.Flow

class GetConfigurationUseCase(
    private val configurationRepository: ConfigurationRepository,
    private val programRepository: ProgramRepository
) : FlowUseCase<List<ConfigurationItem>, Boolean>() {

    /**
     * Calls [ProgramRepository.getTimeShiftingService] first, then returns [ConfigurationRepository.getConfiguration].
     */
    override suspend fun execute(
        params: Boolean
    ): Flow<List<ConfigurationItem>> {
        // Its return value is ignored, and it runs when execute is called, before the returned
        // flow is collected.
        programRepository.getTimeShiftingService()
        return configurationRepository.getConfiguration(params)
    }
}
