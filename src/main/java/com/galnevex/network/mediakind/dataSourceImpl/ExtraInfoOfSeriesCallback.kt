/*
 * Parses series detail JSON into an IAsset and emits it as the only value on a producer channel
 * before closing it. The wrapper's jsonObject is re-serialized and parsed as a generic response
 * whose payload is a TVShowSerieResponse.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.mediakind.domain.asset.TVShowSerieResponse
import com.galnevex.network.mediakind.domain.model.BaseAbstractResponse
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

class ExtraInfoOfSeriesCallback(
  private val impl: ChannelRemoteDataSourceImpl,
  private val scope: ProducerScope<IAsset>
) : (String) -> Unit {

  override fun invoke(json: String) {

    val data = impl.gson.fromJson(json, JsonObjectWrapper::class.java).jsonObject

    var response: TVShowSerieResponse?

    try {
      response = impl.gson.fromJson<BaseAbstractResponse<TVShowSerieResponse>>(
        data.toString(),
        object :
          TypeToken<BaseAbstractResponse<TVShowSerieResponse>>() {}.type
      ).response
    } catch (e: Exception) {
      Timber.e(e)
      response = null
    }

    // A caught parse failure or a null payload falls back to an empty AssetVod, so the collector
    // still gets one value instead of none.
    scope.trySend(response?.toIAsset(impl.client) ?: AssetVod())
    scope.channel.close()
  }
}
