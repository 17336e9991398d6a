/*
 * Requests season information for an asset, optionally narrowed by a recording id and filters, and
 * emits the parsed assets once into the producer's channel. The callback unwraps the raw string
 * into a JSON object, parses that as a detail-array response and converts each entry with the
 * impl's client. It then sends the list and closes the channel, which lets awaitClose return.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.vod.GetSeasonsInfoUseCase
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.VodDetailArrayResponse
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import timber.log.Timber

internal suspend fun ProducerScope<List<IAsset>>.getAssetByValueProducer(
    impl: ChannelRemoteDataSourceImpl,
    id: String,
    recordingId: String?,
    recordingFilters: String?,
) {
    GetSeasonsInfoUseCase().invoke(id, recordingId, recordingFilters) {
        val jsonObject = impl.gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
        val channels = try {
            impl.gson.fromJson<VodDetailArrayResponse>(
                jsonObject.toString(),
                object : TypeToken<VodDetailArrayResponse>() {}.type
            ).response.map {
                it.toDomain(impl.client)
            }
        } catch (e: Exception) {
            Timber.e("GetSeasons Exception: $e")
            // A failure in the second parse or the mapping sends an empty list instead of failing
            // the flow.
            listOf()
        }
        trySend(channels)
        // Closing after the single send ends the producer.
        channel.close()
    }
    awaitClose()
}
