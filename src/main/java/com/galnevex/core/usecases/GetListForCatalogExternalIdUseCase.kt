/*
 * Forwards the external id to the channel repository and returns the flattened unified list as a
 * flow of AbstractMediaElement, with no transformation of the results.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlinx.coroutines.flow.Flow

class GetListForCatalogExternalIdUseCase(
    private val channelRepository: ChannelRepository
) : FlowUseCase<List<AbstractMediaElement>, String>() {

    override suspend fun execute(params: String): Flow<List<AbstractMediaElement>> {
        return channelRepository.getUnifiedListFlattenedAssetsFromExternalId(params)
    }
}
