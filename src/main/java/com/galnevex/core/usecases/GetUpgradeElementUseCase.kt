/*
 * Returns the upgrade repository's flow of upgrade elements for the given string.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.upgrade.UpgradeElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.UpgradeRepository
import kotlinx.coroutines.flow.Flow

class GetUpgradeElementUseCase(private val upgradeRepository: UpgradeRepository) :
    FlowUseCase<UpgradeElement, String>() {

    override suspend fun execute(params: String): Flow<UpgradeElement> {
        // Only exceptions thrown while the flow is obtained are caught here. They are rethrown as
        // a plain Exception with the original message, and errors raised during collection pass
        // through unchanged.
        try {
            return upgradeRepository.getUpgradeElement(params)
        } catch (e: Exception) {
            throw Exception(e.message)
        }
    }
}
