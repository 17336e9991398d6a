package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow

/**
 * Gets the recommended media-element list for the given params from the channel repository.
 */
class GetRecommendedLiveListUseCase(
    private val channelRepository: ChannelRepository
) :
    FlowUseCase<List<AbstractMediaElement>, List<String>>() {

    /**
     * The string list goes to the repository unchanged, and an empty list is not checked for here.
     */
    override suspend fun execute(params: List<String>): Flow<List<AbstractMediaElement>> =
        channelRepository.getRecommendedList(params)
}
