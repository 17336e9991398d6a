/*
 * Declares VOD catalog queries: filters per package, categories, sorting options, sorted or
 * category-based asset pages, and recommendations for a content id. Every call suspends and
 * returns a Flow.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.AssetSortingElement
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.vod.VodFilterCategory

import kotlinx.coroutines.flow.Flow

interface VodRepository {
     suspend fun getFiltersVod(filterId: String, pkgId: String): Flow<List<VodFilterCategory>>
     /**
      * limit arrives as a String, separate from the Int pageSize and pageIndex.
      */
     suspend fun getCategoriesVod(origin: String, originalId: String, type: String, limit: String, fromCategory: Boolean, pageSize: Int, pageIndex: Int): Flow<List<VodCategory>>
     suspend fun getAssetsVodSorting(origin: String, originalId: String, type: String): Flow<List<AssetSortingElement>>
     /**
      * limit and pageIndex may be null here, while getAssetsByCategoryVod takes a nullable String
      * limit and no page index.
      */
     suspend fun applySortingAssetsVod(origin: String, originalId: String, type: String, sortingId: String, sortingCriteria: String, limit: Int?, pageIndex: Int?): Flow<PaginableList<IAsset>>
     suspend fun getAssetsByCategoryVod(origin: String, originalId: String, type: String, limit: String?): Flow<PaginableList<IAsset>>
     suspend fun getRecommendedList(externalContentId: String, contentType: String): Flow<List<AbstractMediaElement>>
}
