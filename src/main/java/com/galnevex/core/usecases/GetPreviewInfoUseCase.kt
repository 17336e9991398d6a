/*
 * Gets preview information as a flow of IAsset for a String key, which goes unchanged to
 * ChannelRepository.getPreviewInfo.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow

class GetPreviewInfoUseCase(
    private val channelRepository: ChannelRepository
) : FlowUseCase<IAsset, String>() {

    override suspend fun execute(params: String): Flow<IAsset> {
        return channelRepository.getPreviewInfo((params))
    }

}
