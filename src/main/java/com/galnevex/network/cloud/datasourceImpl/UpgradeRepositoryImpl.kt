package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.upgrade.UpgradeElement
import com.galnevex.network.cloud.datasource.UpgradeRemoteDataSource
import com.galnevex.network.cloud.repository.UpgradeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Implementation of [UpgradeRepository] that uses an [UpgradeRemoteDataSource] to fetch upgrade elements.
 *
 * @param upgradeRemoteDataSource The data source for fetching upgrade elements from a remote source.
 */
class UpgradeRepositoryImpl(
    private val upgradeRemoteDataSource: UpgradeRemoteDataSource
) : UpgradeRepository {

    /**
     * Fetches the upgrade element for a specific package.
     * This method retrieves a list of upgrade elements and then looks for one that matches
     * the provided package name.
     *
     * @param packageName The name of the package to find the upgrade element for.
     * @return A Flow emitting the found UpgradeElement. If no element is found, it emits a default UpgradeElement.
     */
    override suspend fun getUpgradeElement(packageName: String): Flow<UpgradeElement> {
        // The remote list is fetched when this function runs, not when the flow is collected, and
        // a single value is emitted. With duplicates, the first match by packageName wins. No
        // match emits a default UpgradeElement().
        return flowOf(
            upgradeRemoteDataSource.getUpgradeElements()
                .find { it.packageName == packageName } ?: UpgradeElement()
        )
    }
}
