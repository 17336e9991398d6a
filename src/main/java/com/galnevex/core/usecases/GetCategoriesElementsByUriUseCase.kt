/*
 * Fetches assets for a URI string by delegating to the channel repository's getChannelsByUri; the
 * string passes through untouched and the flow is returned as is.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow

class GetCategoriesElementsByUriUseCase(
    private val channelRepository: ChannelRepository
) :
    FlowUseCase<List<IAsset>, String>() {
    override suspend fun execute(params: String): Flow<List<IAsset>> {
        return channelRepository.getChannelsByUri(params)
    }
}
