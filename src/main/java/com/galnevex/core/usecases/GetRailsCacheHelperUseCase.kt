package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

/**
 * Requests the channels and the channels the user is subscribed to only to get them loaded;
 * the results are logged but not passed on.
 */
class GetRailsCacheHelperUseCase(
    private val channelRepository: ChannelRepository,
) :
    FlowUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit): Flow<Unit> {
        Timber.d("REQUESTS_PERFORMANCE GetRailsCacheHelperUseCase execute")
        val channelFlow = channelRepository.getChannels()
        val channelSubscribedFlow = channelRepository.getChannelsUserSubscribedNoFlow()

        // combine emits only once both flows have emitted at least once, then again whenever
        // either emits. Each emission logs the current sizes of both lists.
        return channelFlow.combine(flow = channelSubscribedFlow) { channels, channelsSubscribed ->
            Timber.d("REQUESTS_PERFORMANCE GetRailsCacheHelperUseCase channels size: ${channels.size} channelsSubscribed size: ${channelsSubscribed.size}")
            flowOf(Unit)
        }
    }
}
