/*
 * Declares favourite-channel calls: reading the list as string ids, replacing it from one
 * parameter string, and adding channels.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.channel.AssetLive
import kotlinx.coroutines.flow.Flow

interface FavouriteChannelsDataSource {

    suspend fun obtainFavouriteChannelList(): Flow<List<String>>

    suspend fun updateFavouriteChannelList(params: String): Flow<BaseResponseApi>

    /**
     * Emits an AssetLive list; every call must state isGhost explicitly.
     */
    suspend fun addFavouritesToChannelList(params:List<AssetLive>, isGhost: Boolean): Flow<List<AssetLive>>

}
