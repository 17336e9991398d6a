/*
 * Adapts the VOD repository's recommendation lookup to a flow use case with its own params type.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.VodRepository
import kotlinx.coroutines.flow.Flow

/**
 * Gets the recommended media-element list for a given content from the VOD repository.
 */
class GetRecommendedVideoListUseCase(
    private val vodRepository: VodRepository,
) : FlowUseCase<List<AbstractMediaElement>, GetRecommendedVideoListUseCase.RecommendedVideoParams>() {

    /**
     * A null externalContentId is passed on as an empty string via orEmpty, and contentType goes
     * through unchanged.
     */
    override suspend fun execute(params: RecommendedVideoParams): Flow<List<AbstractMediaElement>> =
        vodRepository.getRecommendedList(params.externalContentId.orEmpty(), params.contentType)

    /**
     * Input for execute, where only externalContentId may be null.
     */
    data class RecommendedVideoParams(
        val externalContentId: String?,
        val contentType: String
    )
}
