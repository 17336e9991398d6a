/*
 * Fetches channels matching a filter string and emits them once as domain assets. Inside the
 * callback, runCatching chains three steps: unwrapping the JSON, reading its response field and
 * parsing that as a Channel list. Each channel is then mapped with the impl's client. If any step
 * throws, an empty list is sent instead. The channel is closed afterwards, which lets awaitClose
 * return.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.live.GetChannelsUseCase
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.mediakind.domain.model.Channel
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import timber.log.Timber

internal suspend fun ProducerScope<List<IAsset>>.getChannelsProducer(
    impl: ChannelRemoteDataSourceImpl,
    filters: String,
) {
    GetChannelsUseCase().invoke(filters) {
        runCatching {
            val jsonObject = impl.gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
            Timber.d("ChannelRemoteDataSourceImpl_GetChannelsUseCase: $jsonObject")
            jsonObject
                .get("response")
                .toString()
        }
            .mapCatching { value ->
                impl.gson.fromJson<List<Channel>>(value, object : TypeToken<List<Channel>>() {}.type)
            }
            .onSuccess {
                trySend(it.map { channel -> channel.toDomain(impl.client) })
            }
            .onFailure {
                trySend(listOf())
            }
        // Runs after either branch, so exactly one list is sent before closing.
        channel.close()
    }
    awaitClose {
        // Runs once the channel is closed here or the collector cancels.
        print("closed")
    }
}
