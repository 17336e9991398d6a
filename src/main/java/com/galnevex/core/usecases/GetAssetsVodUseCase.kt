/*
 * Fetches a paginable list of VOD assets for a category from the VOD repository as a flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.vod.VodFilter
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.VodRepository
import kotlinx.coroutines.flow.Flow

class GetAssetsVodUseCase(
    private val vodRepository: VodRepository
):FlowUseCase<PaginableList<IAsset>, VodFilter>(){
    override suspend fun execute(params: VodFilter): Flow<PaginableList<IAsset>> {
        // The repository takes the limit as a string, so params.limit is converted with toString;
        // a limit of 20 is sent as "20".
        return vodRepository.getAssetsByCategoryVod(
            params.origin,
            params.originalId,
            params.type,params.limit.toString() )
    }
}
