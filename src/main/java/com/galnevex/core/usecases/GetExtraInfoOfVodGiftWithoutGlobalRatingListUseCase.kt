/*
 * Passes the string parameter to ExtraInfoRepository.getVideoInfo and returns the resulting asset
 * flow directly, without mapping, filtering or post-processing of the emitted asset.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import kotlinx.coroutines.flow.Flow

class GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase (
    private val extraInfoRepository: ExtraInfoRepository
): FlowUseCase<IAsset, String>() {
    override suspend fun execute(params: String): Flow<IAsset> {
        return extraInfoRepository.getVideoInfo(params)
    }
}
