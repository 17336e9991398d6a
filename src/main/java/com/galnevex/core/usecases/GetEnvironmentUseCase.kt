/*
 * Wraps the locally stored configuration items in a one-value flow. `getConfigurations` runs when
 * `execute` is called, not when the flow is collected.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.db.datasource.ConfigurationInterface
import kotlinx.coroutines.flow.flowOf

class GetEnvironmentUseCase(
    private val local: ConfigurationInterface
) : FlowUseCase<List<ConfigurationItem>, Unit?>()  {
    override suspend fun execute(params: Unit?) = flowOf(local.getConfigurations())
}
