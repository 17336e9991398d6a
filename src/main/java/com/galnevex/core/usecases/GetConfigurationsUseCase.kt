/*
 * Exposes the locally stored configuration as a single-value flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.db.datasource.ConfigurationInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Calls the [ConfigurationInterface.getConfigurations] to get the entire configuration.
 */
class GetConfigurationsUseCase(private val local: ConfigurationInterface) : FlowUseCase<List<ConfigurationItem>, Unit>() {

    /**
     * getConfigurations runs once when execute is called, so each collection gets that same
     * snapshot and later changes are not seen.
     */
    override suspend fun execute(
        params: Unit
    ): Flow<List<ConfigurationItem>> = flowOf(local.getConfigurations())
}
