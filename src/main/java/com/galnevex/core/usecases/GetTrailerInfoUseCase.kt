/*
 * Passes a string to the channel repository's trailer lookup and returns the resulting asset flow
 * unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetTrailerInfoUseCase @Inject constructor(
    private val channelRepository: ChannelRepository
) : FlowUseCase<IAsset, String>() {
    /**
     * The string is forwarded as is, with no empty check.
     */
    override suspend fun execute(params: String): Flow<IAsset> {
        return channelRepository.getTrailerInfo(params)

    }
}
