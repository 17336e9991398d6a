/*
 * Loads a season's episodes, using the recording-based query when a recording ID is present and
 * the plain season query otherwise.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.asset.ExtendedAssetParams
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetTVEpisodesUseCase @Inject constructor(
    private val channelRepository: ChannelRepository
) : FlowUseCase<List<AbstractMediaElement>, ExtendedAssetParams?>() {
    override suspend fun execute(params: ExtendedAssetParams?): Flow<List<AbstractMediaElement>> {
        val  recordingId =params!!.recordingId
        // A null or "" recording ID takes the plain branch; a non-empty one also requires non-null
        // id and recordingFilters, or !! throws.
        if(!recordingId.isNullOrEmpty()){
        return channelRepository.getEpisodesOfSeasonRecording(params.id!!,params.recordingId!!,params.recordingFilters!!)
        }else{
            return  channelRepository.getEpisodesOfSeason(params.id!!)
        }
    }
}
