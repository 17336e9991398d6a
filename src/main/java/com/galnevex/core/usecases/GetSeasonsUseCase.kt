/*
 * Chooses which repository query lists a season's episodes, based on whether a recording id is
 * given, and turns each emitted list of media elements into a list of IAsset.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.asset.ExtendedAssetParams
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement.Companion.mapAbstractMediaElementToIAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow

class GetSeasonsUseCase(
    private val channelRepository: ChannelRepository,
) : FlowUseCase<List<IAsset>, ExtendedAssetParams>() {
    override suspend fun execute(parameters: ExtendedAssetParams): Flow<List<IAsset>> {

        // An empty recordingId is treated like null, so "" takes the plain season query.
        val seasons = if (parameters.recordingId.isNullOrEmpty()) {
            channelRepository.getEpisodesOfSeason(
                parameters.id
            )
        } else {
            channelRepository.getEpisodesOfSeasonRecording(parameters.id, parameters.recordingId, parameters.recordingFilters)
        }
        // The lambda maps each element with mapAbstractMediaElementToIAsset, keeping list order
        // and size.
        return seasons.flowFlatMap { listOfAbstractMediaElement ->
            listOfAbstractMediaElement.map {
                mapAbstractMediaElementToIAsset(it)
            }
        }
    }
}
