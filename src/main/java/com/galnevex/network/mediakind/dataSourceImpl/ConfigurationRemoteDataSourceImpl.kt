/*
 * Fetches the CMS configuration list from the URL that the client configuration provider holds,
 * and maps each returned item to its domain form.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.network.cloud.datasource.ConfigurationRemoteDataSource
import com.galnevex.network.mediakind.calls.ConfigurationApi
import timber.log.Timber

class ConfigurationRemoteDataSourceImpl(
    private val configurationApi: ConfigurationApi,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : ConfigurationRemoteDataSource {
    override suspend fun getConfiguration(): List<ConfigurationItem> =
        configurationApi.getCMSConfig(clientConfigurationProvider.cmsUrlConfig)
            .map { it.toDomain() }.apply {
                // apply logs the mapped list and returns it unchanged, so this debug line never
                // alters the result.
                Timber.d("ConfigurationRemoteDataSource_config: $this")
            }
}
