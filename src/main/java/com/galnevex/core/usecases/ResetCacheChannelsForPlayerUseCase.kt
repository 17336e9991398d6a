/*
 * Calls the channel repository's removeAllChannelsForPlayer and returns its flow directly; input
 * and output are both Unit, so emissions carry no data.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow

class ResetCacheChannelsForPlayerUseCase(
    private val channelRepository: ChannelRepository
) :
    FlowUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit): Flow<Unit> {
        return channelRepository.removeAllChannelsForPlayer()
    }
}
