/*
 * Parses live playback info from JSON, stores any token it carries under two preference keys, and
 * emits the mapped LiveInfo as the channel's single value before closing it. The payload is read
 * from the wrapper's "response" member, re-serialized and parsed.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.LivePlayingInfo
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

class LivePlayingInfoCallback(
  private val impl: ChannelRemoteDataSourceImpl,
  private val scope: ProducerScope<LiveInfo>
) : (String) -> Unit {
  override fun invoke(it: String) {
    val model = impl.gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject

    Timber.d("ChannelRemoteDataSourceImpl_GetLivePlayingInfoUseCase_response: $model")

    // Parse errors here are not caught, so they propagate out of invoke and the channel is neither
    // sent to nor closed.
    val response: LivePlayingInfo = impl.gson.fromJson(
      model.get("response").toString(),
      object : TypeToken<LivePlayingInfo>() {}.type
    )

    // Only a non-empty token is stored, and the same value goes under both TOKEN and
    // TOKEN_COMPASS.
    if (!response.token.isNullOrEmpty()) {
      impl.preferenceService.savePreference(
        PreferenceService.TOKEN,
        response.token
      )
      impl.preferenceService.savePreference(
        PreferenceService.TOKEN_COMPASS,
        response.token
      )
    }

    scope.trySend(response.toDomain())
    scope.channel.close()
  }
}
