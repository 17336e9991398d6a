/*
 * Fetches the sorting options for a VOD category as a flow, forwarding origin, originalId and type
 * from the VodFilter to the VOD repository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetSortingElement
import com.galnevex.common.domain.vod.VodFilter
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.VodRepository
import kotlinx.coroutines.flow.Flow

class GetAssetsSortingUseCase(
    private val vodRepository: VodRepository
):FlowUseCase<List<AssetSortingElement>, VodFilter>(){
    override suspend fun execute(params: VodFilter): Flow<List<AssetSortingElement>> {
        // limit and the other VodFilter fields are not passed, so they cannot change the options
        // returned.
        return vodRepository.getAssetsVodSorting(
            params.origin,
            params.originalId,
            params.type
        )
    }
}
