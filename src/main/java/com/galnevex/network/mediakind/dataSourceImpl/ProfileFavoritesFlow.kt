/*
 * Loads the profile's favourites through a callback use case, with all three arguments passed as
 * null. It unwraps the JSON object wrapper, decodes the inner favourite list and emits it mapped
 * to domain items. It then closes, so each collection yields one list.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.favorites.GetFavoritesUseCase
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.channel.ContentFavourite
import com.galnevex.network.mediakind.domain.model.Favourite
import com.galnevex.network.mediakind.domain.model.FavouriteListResponse
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import timber.log.Timber

suspend fun ProducerScope<List<ContentFavourite>>.fetchProfileFavorites(impl: ChannelRemoteDataSourceImpl) {
    GetFavoritesUseCase()(null, null, null) { json ->
        val wrapper = impl.gson.fromJson(json, JsonObjectWrapper::class.java)
        val responseObject = wrapper.jsonObject
        
        // The list starts empty so that a failed decode still emits an empty list rather than
        // nothing.
        var favorites: List<Favourite> = emptyList()
        try {
            favorites = impl.gson.fromJson<FavouriteListResponse>(
                responseObject.toString(),
                object : TypeToken<FavouriteListResponse>() {}.type
            ).response
        } catch (e: Exception) {
            Timber.e(e)
        }
        
        trySend(favorites.map { it.toDomain() })
        // Closing ends awaitClose, so only one list is emitted per call.
        channel.close()
    }
    awaitClose()
}
