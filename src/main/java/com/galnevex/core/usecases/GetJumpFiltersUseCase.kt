/*
 * Returns the asset filter repository's jump filters as a flow. It takes no input, so callers pass
 * Unit.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.JumpFilter
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.IAssetFilterRepository

import kotlinx.coroutines.flow.Flow

class GetJumpFiltersUseCase(
    private val assetFilterRepository: IAssetFilterRepository
): FlowUseCase<List<JumpFilter>, Unit>() {
    override suspend fun execute(params: Unit): Flow<List<JumpFilter>> =
        assetFilterRepository.getJumpFilters()
}
