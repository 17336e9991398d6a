/*
 * Turns the JSON text handed to this callback into a list of episode media elements, sends it as
 * the producer channel's only value and then closes the channel. Parsing takes two passes: the
 * wrapper's jsonObject is pulled out, then re-serialized and parsed as a generic response holding
 * TvShowEpisode items.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.mediakind.domain.model.BaseAbstractResponse
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.TvShowEpisode
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

class EpisodesOfSeasonCallback(
  private val impl: ChannelRemoteDataSourceImpl,
  private val scope: ProducerScope<List<AbstractMediaElement>>
) : (String) -> Unit {
  override fun invoke(json: String) {
    val data = impl.gson.fromJson(json, JsonObjectWrapper::class.java).jsonObject
    var episodes: List<AbstractMediaElement> = emptyList()
    try {
      val response: BaseAbstractResponse<List<TvShowEpisode>> =
        impl.gson.fromJson(
          data.toString(),
          object : TypeToken<BaseAbstractResponse<List<TvShowEpisode>>>() {}.type
        )
      // A null response list throws here and, like any parse error, is logged, so an empty list is
      // sent instead.
      episodes =
        response.response!!.map { episode ->
          episode.toDomain(impl.client)
        }
    } catch (e: Exception) {
      Timber.e(e)
    }
    scope.trySend(episodes)
    scope.channel.close()
  }
}
