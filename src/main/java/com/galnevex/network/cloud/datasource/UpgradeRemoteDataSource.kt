/*
 * Declares one suspending call that returns upgrade elements as a non-null list.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.upgrade.UpgradeElement

interface UpgradeRemoteDataSource {
    suspend fun getUpgradeElements(): List<UpgradeElement>
}
