/*
 * Starts the episode-list request for a season, with EpisodesOfSeasonCallback delivering the
 * result into this producer.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.vod.GetEpisodeListUseCase
import com.galnevex.common.domain.media.AbstractMediaElement
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<List<AbstractMediaElement>>.fetchEpisodesOfSeason(
  id: String,
  impl: ChannelRemoteDataSourceImpl
) {
  GetEpisodeListUseCase().invoke(id, EpisodesOfSeasonCallback(impl, this))
  // Keeps the producer suspended until the callback closes the channel or the collector cancels.
  awaitClose()
}
