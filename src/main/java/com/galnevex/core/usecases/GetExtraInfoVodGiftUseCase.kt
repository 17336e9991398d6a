/*
 * Loads video info for the given ID, then fills the asset's reviewer rating from the first value
 * of its global rating flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class GetExtraInfoVodGiftUseCase(
    private val extraInfoRepository: ExtraInfoRepository,
    val channelRepository: ChannelRepository
) : FlowUseCase<IAsset, String>() {

    override suspend fun execute(params: String): Flow<IAsset> {
        return extraInfoRepository.getVideoInfo(params).flowFlatMap { iAsset ->
            val aux = channelRepository.getGlobalRating(iAsset.assetExternalId).firstOrNull()
            // If the rating flow emits nothing, the existing reviewerRating is left as it was.
            aux?.let { iAsset.reviewerRating = it.toString() }
            iAsset
        }
    }
}
