/*
 * Passes the series identifier straight to the channel repository and returns its flow of extra
 * series info as an IAsset, without transforming it.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow

class GetSeriesExtraInfoUseCase(
    private val channelRepository: ChannelRepository,
) : FlowUseCase<IAsset, String>() {
    override suspend fun execute(parameters: String): Flow<IAsset> {

        return channelRepository.getExtraInfoOfSeries(
            parameters
        )
    }
}
