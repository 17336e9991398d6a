/*
 * Builds a flow of one subscribed live channel paired with one of its programs, re-evaluated on
 * each emission of the subscribed-channel list, marking ended catch-up programs on
 * non-pay-per-view channels as catch-up assets.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.core.utils.isPastFromNow
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class GetChannelEventUseCase(
        private val channelRepository: ChannelRepository,
        private val extraInfoRepository: ExtraInfoRepository
) : FlowUseCase<AssetLive, GetChannelEventUseCase.Params>() {

    override suspend fun execute(params: Params): Flow<AssetLive> {
        return channelRepository
            .getChannelsUserSubscribed()
            .flowFlatMap { assetList ->
                assetList
                    .filter {
                        // Exactly one subscribed asset must match, because the later single()
                        // throws when none or several do.
                        it.idAsset == params.channelId
                    }
                    .map {

                        // Get Program
                        val program = extraInfoRepository.getProgramAsset(params.eventId, params.channelId).first()

                        // For example, a program that already ended, allows catch-up, on a free
                        // channel becomes LIVE_CATCHUP; pay-per-view keeps its type.
                        if (program.end.isPastFromNow() && program.isCatchupEnabled() && !it.isPayPerView) {
                            it.typeAsset = "LIVE_CATCHUP"
                        }

                        // The asset is mutated in place, replacing any events with just this
                        // program.
                        it.events = listOf(program)
                        it
                    }
                    .single()
            }
    }

    /**
     * Both identifiers also key the program lookup.
     */
    data class Params(
        val eventId: String,
        val channelId: String
    )
}
