/*
 * Returns a flow of one asset for the given extra-info parameters by passing their external id,
 * channel id and start date to the extra-info repository's channel lookup.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository

import kotlinx.coroutines.flow.Flow

class GetExtraInfoWithoutGlobalRatingListUseCase (
    private val extraInfoRepository: ExtraInfoRepository
) : FlowUseCase<IAsset, ExtraInfoEventParams>() {

    /**
     * Unlike GetFullAssetInfoUseCase, it passes no isProgram flag and merges in no EPG entry.
     */
    public override suspend fun execute(params: ExtraInfoEventParams): Flow<IAsset> {
        return extraInfoRepository.getChannel(params.externalId, params.channelId, params.startDate)
    }
}
