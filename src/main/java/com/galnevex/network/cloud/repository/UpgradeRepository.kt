/*
 * Declares a suspending lookup of an upgrade element by package name, delivered as a Flow.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.upgrade.UpgradeElement

import kotlinx.coroutines.flow.Flow

interface UpgradeRepository {
    suspend fun getUpgradeElement(packageName: String): Flow<UpgradeElement>
}
