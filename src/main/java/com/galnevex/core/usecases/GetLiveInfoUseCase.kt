/*
 * Exposes the repository's live playing info for an asset as this use case's flow, passing the
 * asset through unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

class GetLiveInfoUseCase(private val channelRepository: ChannelRepository) : FlowUseCase<LiveInfo, IAsset>() {
    override suspend fun execute(params: IAsset) = channelRepository.getLivePlayingInfo(params)
}
