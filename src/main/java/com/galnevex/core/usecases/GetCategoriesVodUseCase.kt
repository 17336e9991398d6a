/*
 * Requests paged VOD categories by spreading a VodParams across the repository's named arguments
 * and returning its flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.vod.VodParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.VodRepository
import kotlinx.coroutines.flow.Flow

class GetCategoriesVodUseCase(
    private val vodRepository: VodRepository
) :
    FlowUseCase<List<VodCategory>, VodParams>() {

    override suspend fun execute(params: VodParams): Flow<List<VodCategory>> {
        // Two limits are kept apart: filter.limit is sent as a string under limit, while the
        // top-level limit becomes pageSize and page becomes pageIndex. For example, limit 20 with
        // page 2 gives pageSize 20 and pageIndex 2.
        return vodRepository.getCategoriesVod(
            origin = params.filter.origin,
            originalId = params.filter.originalId,
            type = params.filter.type,
            limit = params.filter.limit.toString(),
            fromCategory = params.fromCategory,
            pageSize = params.limit,
            pageIndex = params.page
        )
    }
}
