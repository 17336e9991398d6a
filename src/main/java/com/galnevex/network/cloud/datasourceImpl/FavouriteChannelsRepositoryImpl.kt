/*
 * Reads and updates the user's favourite channels by passing each request to the remote data
 * source, with nothing added or changed on the way. The repository keeps no state, so each call's
 * result comes from the data source alone.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.network.cloud.datasource.FavouriteChannelsDataSource
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository
import kotlinx.coroutines.flow.Flow

class FavouriteChannelsRepositoryImpl(
    private val remote: FavouriteChannelsDataSource) : FavouriteChannelsRepository {

    /**
     * Returns whatever list the data source builds from the given channels and the isGhost flag.
     */
    override suspend fun getChannels(
        params: List<AssetLive>,
        isGhost: Boolean): Flow<List<AssetLive>> =
        remote.addFavouritesToChannelList(params,isGhost)

    override suspend fun getFavouriteChannels(): Flow<List<String>> = remote.obtainFavouriteChannelList()


    override suspend fun updateFavouriteList(params: String): Flow<BaseResponseApi> = remote.updateFavouriteChannelList(params)

}
