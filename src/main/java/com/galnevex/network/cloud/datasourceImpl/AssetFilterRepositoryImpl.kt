/*
 * Supplies EPG, mosaic and jump filters to callers. EPG filters are read from the local store
 * first and fetched remotely only when forced or when nothing is stored. Mosaic and jump filters
 * always come straight from the live-filter remote source.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.JumpFilter
import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.network.cloud.datasource.ILiveFilterRemoteDataSource
import com.galnevex.network.cloud.repository.IAssetFilterRepository
import com.galnevex.network.db.datasource.EpgFilterInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

class AssetFilterRepositoryImpl(private val epgFilterLocalDataSource: EpgFilterInterface, private val liveFilterRemoteDataSource: ILiveFilterRemoteDataSource): IAssetFilterRepository{

    override suspend fun getEpgFilters(
        fetchAlways: Boolean
    ): Flow<List<EpgFilter>> {
        // Cached filters are used unless a fetch is forced or the cache is empty
        val filters = if(fetchAlways) emptyList() else epgFilterLocalDataSource.getFilter().firstOrNull()?: emptyList()
        return if(filters.isNotEmpty()) { flowOf(filters) } else {
            liveFilterRemoteDataSource.getFilters()
        }
    }

    override suspend fun getMosaicFilters(): Flow<List<VodFilterCategory>> {
        return liveFilterRemoteDataSource.getMosaicFilters()
    }

    override suspend fun getJumpFilters(): Flow<List<JumpFilter>> {
        return liveFilterRemoteDataSource.getJumpFilters()
    }


}
