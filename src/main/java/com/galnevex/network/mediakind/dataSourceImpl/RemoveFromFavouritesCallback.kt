/*
 * Handles the reply to a delete-favourite request. It unwraps the JSON string into a JSON object,
 * logs it with the item id and type, and parses it as a base response. It then emits one Unit and
 * closes the producer's channel.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.network.mediakind.domain.model.BaseResponseApi
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

internal class RemoveFromFavouritesCallback(
    private val dataSource: ChannelRemoteDataSourceImpl,
    private val id: String,
    private val type: String,
    private val scope: ProducerScope<Unit>
) : Function1<@ParameterName(name = "it") String?, Unit> {
    override fun invoke(it: String?) {
        val jsonObject =
            dataSource.gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject

        Timber.d("ChannelRemoteDataSourceImpl_removeFromFavourites: id: $id, type: $type, response: $jsonObject")

        val response = dataSource.gson.fromJson<BaseResponseApi>(
            jsonObject.toString(),
            RemoveFromFavouritesResponseType().type
        )
        // Closing the channel right after the single send completes the flow, which lets the
        // producer's awaitClose return.
        scope.trySend(Unit)
        scope.channel.close()
    }
}
