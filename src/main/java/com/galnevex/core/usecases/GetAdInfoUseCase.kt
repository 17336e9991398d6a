/*
 * Fetches advertisement information for an asset from the channel repository as a flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AdvertisementTypes
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow

class GetAdInfoUseCase(
    private val channelRepository: ChannelRepository
):FlowUseCase<IAsset, Pair<String, AdvertisementTypes>>() {
    override suspend fun execute(params: Pair<String, AdvertisementTypes>): Flow<IAsset> {
        // The pair's String goes first and the AdvertisementTypes value second, matching the
        // repository's parameter order.
        return channelRepository.getAdInfo(params.first,params.second)
    }
}
