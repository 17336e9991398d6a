package com.galnevex.network.cloud.datasourceImpl

import kotlinx.coroutines.flow.FlowCollector

internal class RemoveAllChannelsForPlayerLambda(private val channelRepositoryImpl: ChannelRepositoryImpl) {

    /**
     * Emits Unit only after the local removal has returned.
     */
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        channelRepositoryImpl.local.removeAllChannelsForPlayer()
        collector.emit(Unit)
    }
}
