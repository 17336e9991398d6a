/*
 * Requests a live token from the channel repository for a player SDK, with an optional channel
 * name and event id.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlinx.coroutines.flow.Flow

class GetLiveTokenUseCase(val repository: ChannelRepository) : FlowUseCase<String, GetLiveTokenUseCase.Params>() {

    data class Params(
        val sdkPlayer: String,
        val channelName: String? = null,
        val evenId: String?
    )

    override suspend fun execute(params: Params): Flow<String> {
        /**
         * A null channel name or event id is sent as an empty string.
         */
        return repository.getLiveToken(sdkPlayer = params.sdkPlayer, channelName = params.channelName.orEmpty(), eventId = params.evenId.orEmpty())
    }
}
