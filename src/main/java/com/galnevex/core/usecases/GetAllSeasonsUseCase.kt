/*
 * Lists every season for an asset as a flow by forwarding the asset type and id to the channel
 * repository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.asset.ExtendedAssetParams
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow

class GetAllSeasonsUseCase(
    private val channelRepository: ChannelRepository
): FlowUseCase<List<IAsset>, ExtendedAssetParams>() {
    override suspend fun execute(params: ExtendedAssetParams): Flow<List<IAsset>> {
        // Only type and id are read, so other ExtendedAssetParams fields have no effect on which
        // seasons come back.
        return channelRepository.getAllSeasons(params.type,params.id)
    }
}
