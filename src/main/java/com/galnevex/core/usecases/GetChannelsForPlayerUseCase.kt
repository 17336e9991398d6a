/*
 * Exposes the repository's player channel flow unchanged, with no parameters, filtering or
 * mapping.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow

class GetChannelsForPlayerUseCase (
    private val channelRepository: ChannelRepository
) : FlowUseCase<List<AssetLive>, Unit>() {

    override suspend fun execute(params: Unit): Flow<List<AssetLive>> {
        return channelRepository.getChannelsForPlayer()
    }
}
