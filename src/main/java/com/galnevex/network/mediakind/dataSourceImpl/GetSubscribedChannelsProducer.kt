/*
 * Fetches the subscribed channels and emits them once as common-domain ChannelReference values.
 * The callback parses the response field of the wrapped JSON into the network model's
 * ChannelReference list. That type is written fully qualified because the imported common type has
 * the same name. Any failure sends an empty list, and the channel is then closed so awaitClose
 * returns.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.live.GetSubscribedChannelsUseCase
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.channel.ChannelReference
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<List<ChannelReference>>.getChannelsSubscribedProducer(
    impl: ChannelRemoteDataSourceImpl
) {
    GetSubscribedChannelsUseCase().invoke {
        val value = runCatching {
            val jsonObject =
                impl.gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
            impl.gson.fromJson<List<com.galnevex.network.mediakind.domain.model.ChannelReference>>(
                jsonObject.get("response").toString(),
                object : TypeToken<List<com.galnevex.network.mediakind.domain.model.ChannelReference>>() {}.type
            )
        }
        value.onSuccess {
            trySend(it.map { channel -> channel.toDomain() })
        }

        value.onFailure {
            trySend(listOf())
        }
        // Both branches lead here, so the flow always ends after one emission.
        channel.close()
    }
    awaitClose {}
}
