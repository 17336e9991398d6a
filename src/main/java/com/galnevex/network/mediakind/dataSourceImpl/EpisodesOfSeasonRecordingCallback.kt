/*
 * Parses recorded-episode JSON into DvrProgram items, sends them as the channel's one value and
 * closes the channel.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.dvr.EpisodesResponse
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

class EpisodesOfSeasonRecordingCallback(
  private val impl: ChannelRemoteDataSourceImpl,
  private val scope: ProducerScope<List<DvrProgram>>
) : (String?) -> Unit {
  override fun invoke(json: String?) {
    var episodes: List<DvrProgram> = emptyList()
    try {
      val response = impl.gson.fromJson(json, EpisodesResponse::class.java)
      // A missing list, a null json or any parse error all end with an empty list being sent.
      episodes = response.response ?: emptyList()
    } catch (e: Exception) {
      Timber.e(e)
    }
    scope.trySend(episodes)
    scope.channel.close()
  }
}
