/*
 * Builds recommended live items by pairing each recommended program with the subscribed channel
 * that carries it. The two repository flows are combined, so a new list is emitted whenever either
 * one emits, using the latest value of each.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetLiveRecommendationListUseCase(private val channelRepository: ChannelRepository) :
    FlowUseCase<List<IAsset>, IAsset>() {


    override suspend fun execute(params: IAsset): Flow<List<IAsset>> {
        val userChannelsFlow = channelRepository.getChannelsUserSubscribed()
        val recommendations = channelRepository.getLiveRecommendationList(params)
        return userChannelsFlow.combine(
            recommendations
        ) { channelsReturned, recommendations ->
            val recommendationsList = mutableListOf<AssetLive>()
            // The output keeps the recommendation order, and programs whose channel is not
            // subscribed or is not an AssetLive are skipped.
            recommendations.forEach { program ->
                channelsReturned.firstOrNull { it.idAsset == program.channelId }?.let { channel ->
                    if (channel is AssetLive) {
                        // The program and catch-up fields are set on a copy, so the object in the
                        // channel list keeps its own fields.
                        channel.copy().apply {
                            setProgram(program)
                            // A CATCHUP_VOD request gives the item the program's reference id in
                            // place of the channel's id.
                            if (params.type == "CATCHUP_VOD")  {
                                id = program.referenceProgramId
                                typeAsset = "CATCHUP_VOD"
                            }

                        }.also {
                            recommendationsList.add(it)
                        }
                    }
                }
            }
            recommendationsList
        }

    }

}
