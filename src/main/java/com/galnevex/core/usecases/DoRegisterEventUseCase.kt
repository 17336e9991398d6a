/*
 * Registers an event by passing the string map unchanged to the channel repository and returning
 * its response flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow

class DoRegisterEventUseCase(private val channelsRepository: ChannelRepository) :
    FlowUseCase<SimpleResponse, Map<String, String>>() {
    /**
     * Whatever this flow emits or throws reaches the caller directly, with no mapping.
     */
    override suspend fun execute(params: Map<String, String>): Flow<SimpleResponse> =
        channelsRepository.registerEvent(params)
}
