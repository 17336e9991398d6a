/*
 * Builds a stream of combined program details for one event by merging three repository flows: the
 * channel asset, the upcoming events and the program's EPG entry. Each time any of them emits, the
 * latest values of all three are taken, the asset may get a global rating, and a new
 * CombinedProgramInfo is emitted.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.CombinedProgramInfo
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull

class GetCombinedProgramInfoUseCase(
    private val extraInfoRepository: ExtraInfoRepository,
    private val channelRepository: ChannelRepository,
    private val programRepository: ProgramRepository
) : FlowUseCase<CombinedProgramInfo, ExtraInfoEventParams>() {

    override suspend fun execute(params: ExtraInfoEventParams): Flow<CombinedProgramInfo> {
        // Nothing is emitted until each of the three flows has emitted at least once; a null
        // isSerie, channelId or startDate is replaced by a default before the calls.
        return combine(
            extraInfoRepository.getChannel(params.externalId, params.channelId, params.startDate),
            programRepository.getUpcomingEvents(params.externalId, params.isSerie ?: false),
            extraInfoRepository.getProgramAssetEpg(params.externalId, params.channelId ?: "", params.startDate ?: 0L)
        ) { asset, upcomingEvents, program ->
            // Enrich the asset with its global rating when it has an external id
            if (!asset.assetExternalId.isNullOrEmpty()) {
                // Only the first rating is read, and the asset is changed in place; if the rating
                // flow ends without a value, the asset keeps its current rating.
                channelRepository
                    .getGlobalRating(asset.assetExternalId)
                    .firstOrNull()?.let {
                        asset.reviewerRating = it.toString()
                    }
            }

            // An asset that is not an AssetVod is passed on as null.
            CombinedProgramInfo(
                asset as? AssetVod,
                upcomingEvents,
                program
            )
        }
    }
}
