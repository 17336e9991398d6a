/*
 * Requests the recorded episodes matching the given recording id, id and filter string, and
 * EpisodesOfSeasonRecordingCallback delivers the list.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.dvr.GetRecordingEpisodesListUseCase
import com.galnevex.common.domain.dvr.DvrProgram
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<List<DvrProgram>>.fetchEpisodesOfSeasonRecording(
  recordingId: String,
  id: String,
  recordingFilters: String,
  impl: ChannelRemoteDataSourceImpl
) {
  GetRecordingEpisodesListUseCase().invoke(
    recordingId,
    id,
    recordingFilters,
    EpisodesOfSeasonRecordingCallback(impl, this)
  )

  // Suspends until the callback has sent its list and closed the channel, or until the collector
  // cancels.
  awaitClose()
}
