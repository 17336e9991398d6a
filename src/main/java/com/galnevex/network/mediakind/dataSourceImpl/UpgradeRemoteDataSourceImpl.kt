/*
 * Satisfies UpgradeRemoteDataSource without a remote call: getUpgradeElements always yields an
 * empty list, so callers see no upgrade elements whatever the client configuration.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.upgrade.UpgradeElement
import com.galnevex.network.cloud.datasource.UpgradeRemoteDataSource
import com.galnevex.network.mediakind.calls.UpgradeApi

class UpgradeRemoteDataSourceImpl(
    private val upgradeApi: UpgradeApi,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : UpgradeRemoteDataSource {
    override suspend fun getUpgradeElements(): List<UpgradeElement> {
        return emptyList()
    }
}
