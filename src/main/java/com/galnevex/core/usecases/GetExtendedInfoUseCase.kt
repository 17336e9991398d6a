/*
 * Turns an ExtendedAssetParams into a call to ChannelRepository.getExtendedItem and returns the
 * repository's flow of asset lists unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.asset.ExtendedAssetParams
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow

class GetExtendedInfoUseCase(
    private val channelRepository: ChannelRepository,
) : FlowUseCase<List<IAsset>, ExtendedAssetParams>() {
    override suspend fun execute(params: ExtendedAssetParams): Flow<List<IAsset>> {
        // All four request fields go straight through in this order, and no field is checked or
        // defaulted here.
        return channelRepository.getExtendedItem(params.type, params.id, params.recordingId ,params.recordingFilters)
    }
}
