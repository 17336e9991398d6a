/*
 * Passes a rating for the item identified by externalId to the channel repository and returns that
 * repository's flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.rating.RatingParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlinx.coroutines.flow.Flow

class SetRatingUseCase(
    private val channelRepository: ChannelRepository
) : FlowUseCase<Unit, RatingParams>() {
    override suspend fun execute(params: RatingParams): Flow<Unit> {
        return channelRepository.setRating(params.externalId, params.rating)
    }
}
