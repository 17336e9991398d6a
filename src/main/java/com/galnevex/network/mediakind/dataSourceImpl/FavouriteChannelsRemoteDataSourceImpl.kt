/*
 * Turns callback-based favourites use cases into single-shot flows for the favourites data source.
 * Each method starts a use case inside a callbackFlow, and its completion callback parses the JSON
 * string into a JsonObjectWrapper, reads its "response" member and deserializes that as a list.
 * The callback sends one value and then closes the channel, so collectors get one emission before
 * the flow completes.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.favorites.GetFavoritesChannelsUseCase
import com.example.kmmlibrarysample.network.usecases.favorites.GetFavoritesUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.toFilterString
import com.galnevex.network.cloud.datasource.FavouriteChannelsDataSource
import com.galnevex.network.mediakind.domain.model.Channel
import com.galnevex.network.mediakind.domain.model.FavouriteChannel
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FavouriteChannelsRemoteDataSourceImpl(
    private val client: Client,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val gson: Gson,
) : FavouriteChannelsDataSource {

    override suspend fun addFavouritesToChannelList(params: List<AssetLive>, isGhost: Boolean): Flow<List<AssetLive>> =
        callbackFlow {
            // Null skip and top request no paging; the filter string combines an Android TV flag
            // derived from the configured device type with the favourites setting for the given
            // ghost flag.
            GetFavoritesChannelsUseCase().invoke(
                skip = null,
                top = null,
                filters = ChannelFilter(isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV)
                    .addFavoritesSettingFilter(isGhost = isGhost).filters.toFilterString(),
                completion = { output ->
                    val jsonObject = (gson.fromJson(
                        output,
                        JsonObjectWrapper::class.java
                    )).jsonObject
                    val jsonElementResponse = jsonObject.get("response")
                    val channelList = try {
                        // The anonymous TypeToken keeps the List<Channel> element type that
                        // erasure would otherwise lose, so Gson builds Channel objects instead of
                        // maps.
                        Result.success(gson.fromJson<List<Channel>>(jsonElementResponse.toString(), object : TypeToken<List<Channel>>() {}.type))
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                    if (channelList.isSuccess) {
                        // Each parsed channel is converted to its domain AssetLive with the client
                        // and flagged as favourite before being sent.
                        val favouriteChannels = channelList.getOrThrow().map { item -> (item.toDomain(client = client) as AssetLive).apply { this.isFavourite = true } }
                        trySend(favouriteChannels)
                    }
                    if (channelList.exceptionOrNull() != null) {
                        // A failed list parse reaches collectors as an empty list rather than as
                        // an exception.
                        trySend(emptyList())
                    }
                    channel.close()
                },
            )
            // Suspends until the completion callback closes the channel; callbackFlow requires
            // this call and fails without it.
            awaitClose()
        }

    override suspend fun obtainFavouriteChannelList(): Flow<List<String>> =
        callbackFlow {
                // Same single-emission pattern, but with null types, skip and top, and the parsed
                // favourites are reduced to their channel IDs.
                GetFavoritesUseCase().invoke(
                    types = null,
                    skip = null,
                    top = null,
                    completion = { output ->
                        val jsonObject = (gson.fromJson(
                            output,
                            JsonObjectWrapper::class.java
                        )).jsonObject
                        val jsonElementResponse = jsonObject.get("response")
                        val favouritesChannelList = gson.fromJson<List<FavouriteChannel>>(jsonElementResponse.toString(), object : TypeToken<List<FavouriteChannel>>() {}.type)
                        trySend(favouritesChannelList.map { favouriteChannel -> favouriteChannel.channelId })
                        channel.close()
                    },
                )
            awaitClose()
        }

    override suspend fun updateFavouriteChannelList(params: String): Flow<BaseResponseApi> =
        callbackFlow {

        }
}
