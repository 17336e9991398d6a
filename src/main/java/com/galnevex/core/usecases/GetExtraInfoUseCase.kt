/*
 * Loads a channel asset by external ID, channel ID and start date. In the flowFlatMap step it
 * looks up the asset's global rating and stores it as the reviewer rating before passing the asset
 * on.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class GetExtraInfoUseCase(
    private val extraInfoRepository: ExtraInfoRepository,
    val channelRepository: ChannelRepository
) : FlowUseCase<IAsset, ExtraInfoEventParams>() {

    override suspend fun execute(params: ExtraInfoEventParams): Flow<IAsset> {
        return extraInfoRepository.getChannel(
            params.externalId,
            params.channelId,
            params.startDate
        ).flowFlatMap { iAsset ->
            val aux = channelRepository.getGlobalRating(iAsset.assetExternalId).firstOrNull()
            // Only the first rating is read. If the rating flow emits nothing, aux is null and
            // toString stores the text "null".
            iAsset.reviewerRating = aux.toString()
            iAsset
        }
    }
}
