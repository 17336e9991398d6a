/*
 * Returns the channel repository's global rating flow, passing the string parameter through as the
 * id.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlinx.coroutines.flow.Flow

class GetGlobalRatingUseCase(
    private val channelRepository: ChannelRepository
): FlowUseCase<Float, String>() {

    override suspend fun execute(params: String): Flow<Float> =
        channelRepository.getGlobalRating(id = params)
}
