/*
 * Declares three suspend reads of filter definitions, one each for mosaic, EPG and jump filters.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.JumpFilter
import com.galnevex.common.domain.vod.VodFilterCategory

import kotlinx.coroutines.flow.Flow

interface IAssetFilterRepository {
    suspend fun getMosaicFilters(): Flow<List<VodFilterCategory>>
    /**
     * Only this read takes fetchAlways, which defaults to false.
     */
    suspend fun getEpgFilters(fetchAlways: Boolean = false): Flow<List<EpgFilter>>
    suspend fun getJumpFilters(): Flow<List<JumpFilter>>
}
