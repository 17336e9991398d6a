/*
 * Declares three parameterless filter lookups: EPG filters, jump filters, and mosaic filters
 * returned as VOD filter categories.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.JumpFilter
import com.galnevex.common.domain.vod.VodFilterCategory
import kotlinx.coroutines.flow.Flow

interface ILiveFilterRemoteDataSource {
    suspend fun getFilters(): Flow<List<EpgFilter>>
    suspend fun getJumpFilters(): Flow<List<JumpFilter>>
    suspend fun getMosaicFilters(): Flow<List<VodFilterCategory>>
}
