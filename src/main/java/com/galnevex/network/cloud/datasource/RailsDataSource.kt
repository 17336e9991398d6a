package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.asset.AssetResponse
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.media.AbstractMediaElement
import kotlinx.coroutines.flow.Flow

interface RailsDataSource {

    /**
     * categoryParams and needsDeepLink have defaults, so callers pass only the title, URL and
     * cache flag. cache has no default and must always be given.
     */
    fun getRailByUri(
        categoryTitle: String,
        url: String,
        cache: Boolean,
        categoryParams: CategoryParams? = null,
        needsDeepLink: Boolean = false
    ): Flow<AssetResponse>

    /**
     * The banner variant takes neither a category title nor category parameters.
     */
    fun getRailBannerByUri(
        url: String,
        cache: Boolean,
    ): Flow<AssetResponse>

    /**
     * Returns a Flow with a Pair with a list of AbstractMediaElement first and the next sequence
     * in the response after
     */
    suspend fun getAssetsForMosaicPagination(
        category: Category,
        categoryParams: CategoryParams
    ): Flow<Pair<List<AbstractMediaElement>, Int>>

    suspend fun getFiltersRails(): Flow<List<Category>>
}
