/*
 * Declares reading channels from a given list, reading the favourites as strings, and updating the
 * favourites list from one string.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.channel.AssetLive

import kotlinx.coroutines.flow.Flow

interface FavouriteChannelsRepository {
    /**
     * isGhost defaults to false.
     */
    suspend fun getChannels(
        params: List<AssetLive>,
        isGhost: Boolean = false
    ): Flow<List<AssetLive>>
    suspend fun getFavouriteChannels(): Flow<List<String>>
    /**
     * The whole update is passed as a single String.
     */
    suspend fun updateFavouriteList(params: String): Flow<BaseResponseApi>
}
