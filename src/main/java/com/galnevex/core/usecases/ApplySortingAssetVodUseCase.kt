/*
 * Passes a VOD filter's origin, original id, type, sorting id, sorting criteria, limit and page
 * index unchanged to the VOD repository, and returns its flow of asset lists with no further
 * processing.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.vod.VodFilter
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.VodRepository

import kotlinx.coroutines.flow.Flow

class ApplySortingAssetVodUseCase(
    private val vodRepository: VodRepository,
) : FlowUseCase<List<IAsset>, VodFilter>() {

    override suspend fun execute(params: VodFilter): Flow<List<IAsset>> {
        return vodRepository.applySortingAssetsVod(
            params.origin,
            params.originalId,
            params.type,
            params.sortingId,
            params.sortingCriteria,
            params.limit,
            params.pageIndex
        )
    }
}
