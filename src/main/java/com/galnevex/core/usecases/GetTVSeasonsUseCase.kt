/*
 * Fetches a series' seasons from the channel repository by asset ID, recording ID and recording
 * filters.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.asset.ExtendedAssetParams
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetTVSeasonsUseCase @Inject constructor(
    private val channelRepository: ChannelRepository
) : FlowUseCase<List<AbstractMediaElement>, ExtendedAssetParams?>() {
    override suspend fun execute(params: ExtendedAssetParams?): Flow<List<AbstractMediaElement>> {
       // Only params itself is checked; id, recordingId and recordingFilters are forwarded as they
       // are, nulls included.
       return channelRepository.getSeasonsOfSeries(params!!.id,params!!.recordingId,params!!.recordingFilters)
    }
}
