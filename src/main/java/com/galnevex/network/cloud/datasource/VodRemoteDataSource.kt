/*
 * Defines the remote contract for video-on-demand content: listing assets by URI or by origin and
 * page, fetching recommendations, filter categories and sorting options, and applying a sort. All
 * six calls are suspend functions returning a Flow, and every argument is nullable.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.AssetSortingElement
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.vod.VodFilterCategory
import kotlinx.coroutines.flow.Flow

interface VodRemoteDataSource {

    suspend fun getItemsByUri(uri: String?): Flow<PaginableList<IAsset>>
    suspend fun getRecommendedList(externalContentId: String?, contentType: String?): Flow<List<AbstractMediaElement>>
    suspend fun getItemsVod(origin: String?, originalId: String?, type: String?, limit: String?, pageIndex: Int?): Flow<PaginableList<IAsset>>
    suspend fun getFiltersVod(filterId: String?, pkgId: String?): Flow<List<VodFilterCategory>>
    suspend fun getItemsVodSorting(origin: String?, originalId: String?, type: String?): Flow<List<AssetSortingElement>>
    /**
     * Returns a plain List rather than a PaginableList, and takes limit as an Int where
     * getItemsVod takes a String.
     */
    suspend fun applySortingItemsVod(origin: String?, originalId: String?, type: String?, sortingId: String?, sortingCriteria: String?, limit: Int?, pageIndex: Int?): Flow<List<IAsset>>
}
