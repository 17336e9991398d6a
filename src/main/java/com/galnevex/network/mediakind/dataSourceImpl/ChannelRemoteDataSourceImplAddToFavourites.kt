/*
 * Adds an item to favourites through AddItemUseCase and reports completion on the producer
 * channel. The callback turns the raw reply into a JsonObjectWrapper, logs it and decodes it as a
 * BaseResponseApi. It then emits a single Unit and closes the channel.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.favorites.AddItemUseCase
import com.google.gson.reflect.TypeToken
import com.galnevex.network.mediakind.domain.model.BaseResponseApi
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import timber.log.Timber

suspend fun ProducerScope<Unit>.addToFavourites(dataSource:  ChannelRemoteDataSourceImpl
    , id: String,
    type: String
) {
    AddItemUseCase().invoke(id, type) { data ->
        val jsonObjectWrapper = dataSource.gson.fromJson(data, JsonObjectWrapper::class.java)
        val responseObject = jsonObjectWrapper.jsonObject

        Timber.d("ChannelRemoteDataSourceImpl_addToFavourites: id: $id, type: $type, response: $responseObject")

        val responseApiAddToFav = dataSource.gson.fromJson<BaseResponseApi>(
            responseObject.toString(),
            object : TypeToken<BaseResponseApi>() {}.type
        )
        trySend(Unit)
        channel.close()
    }
    // Keeps the producer suspended until the callback closes the channel or the collector cancels.
    awaitClose()
}
